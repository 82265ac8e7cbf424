/*
 * Toast with a custom layout, spanning the screen width near the top; makeText builds it, and show
 * only delegates.
 */
package com.solsanix.client.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solsanix.client.R;

public class NewDataToast extends Toast {

    public NewDataToast(Context context) {
        super(context);
    }

    @Override
    public void show() {
        super.show();
    }

    public static NewDataToast makeText(Context context, CharSequence text) {
        NewDataToast result = new NewDataToast(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        View v = inflater.inflate(R.layout.new_data_toast, null);

        // A minimum width equal to the screen width makes the toast span the display.
        v.setMinimumWidth(dm.widthPixels);

        TextView tv = (TextView) v.findViewById(R.id.toast_message);
        tv.setText(text);

        result.setView(v);
        result.setDuration(50);
        // The 92 dip offset is converted to pixels; for example, density 2.0 gives 184 px below
        // the top.
        result.setGravity(Gravity.TOP, 0, (int) (92 * dm.density));
        return result;
    }
}
