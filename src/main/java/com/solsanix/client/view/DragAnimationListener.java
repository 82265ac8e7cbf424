/*
 * Watches the item-shift animations of the drag grid. While an animation runs, it sets the grid's
 * drop-animating flag. When the animation whose string form matches the grid's animation tag ends,
 * it swaps the origin and drop items in the adapter, makes the drop position the new origin and
 * drag position, and clears the flag.
 */
package com.solsanix.client.view;

import android.view.animation.Animation;

import com.solsanix.client.adapter.AdapterMyCategoriesDrag;

class DragAnimationListener implements Animation.AnimationListener {
    final MyCategorieslDragGrid grid;

    DragAnimationListener(MyCategorieslDragGrid grid) {
        this.grid = grid;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Other animations ending on this listener swap nothing and leave the flag set. The match
        // ignores case.
        if (animation.toString().equalsIgnoreCase(grid.mAnimationTag)) {
            // 完成了动画，item执行交换位置
            ((AdapterMyCategoriesDrag) grid.getAdapter()).exchange(grid.mOriginPosition, grid.mDropPosition);
            // After the swap the dragged item sits at the drop slot, so the next swap starts from
            // there.
            grid.mOriginPosition = grid.mDropPosition;
            grid.mDragPosition = grid.mDropPosition;
            // 将动画状态flag置为false
            grid.mDropAnimating = false;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
        grid.mDropAnimating = true;
    }
}
