/*
 * Binds search result articles to rows of layout_item_search_list, showing each title and short
 * publish time and coloring the title, time and image background by the night theme setting. Each
 * inflated row keeps its views in a SearchNewsViewHolder stored as the row's tag, so recycled rows
 * skip both inflating and the view lookups. addItem puts new articles at the front or the back of
 * the list and refreshes the list view.
 */
package com.solsanix.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsanix.client.R;
import com.solsanix.client.db.SettingDBHelper;
import com.solsanix.client.model.NewsArticle;
import com.solsanix.client.util.StringUtil;
import com.solsanix.client.util.date.DateUtil;

import java.util.List;

public class AdapterSearchNews extends BaseAdapter {

    private Context context;
    private List<NewsArticle> articles;
    private LayoutInflater inflater;
    /**
     * Reassigned at the start of every getView call and only read within that call.
     */
    SearchNewsViewHolder holder;

    public AdapterSearchNews(Context context, List<NewsArticle> articles) {
        this.context = context;
        this.articles = articles;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return articles == null ? 0 : articles.size();
    }

    @Override
    public Object getItem(int position) {
        return articles == null ? null : articles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the article's own id, so ids follow articles rather than positions.
        return articles.get(position).getArticle_id();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            holder = new SearchNewsViewHolder();
            convertView = inflater.inflate(R.layout.layout_item_search_list, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.search_news_item_title);
            holder.time = (TextView) convertView.findViewById(R.id.search_news_item_time);
            holder.image = (ImageView) convertView.findViewById(R.id.search_news_item_image);
            convertView.setTag(holder);
        } else {
            holder = (SearchNewsViewHolder) convertView.getTag();
        }

        NewsArticle article = articles.get(position);
        if (article != null) {
            holder.title.setText(StringUtil.stringFilter(StringUtil.ToDBC(article.getTitle())));
            holder.time.setText(DateUtil.getShortTime(article.getPub_time()));
            // The theme is read on every bind, so a changed setting shows on rows drawn after the
            // change.
            if (SettingDBHelper.getIsNightTheme()) {
                holder.title.setTextColor(context.getResources().getColor(R.color.news_title_text_night));
                holder.time.setTextColor(context.getResources().getColor(R.color.news_sourse_text_night));
                holder.image.setBackgroundColor(context.getResources().getColor(R.color.bg_night));
            } else {
                holder.title.setTextColor(context.getResources().getColor(R.color.news_title_text));
                holder.time.setTextColor(context.getResources().getColor(R.color.news_sourse_text));
                holder.image.setBackgroundColor(context.getResources().getColor(R.color.bg_day));
            }
        }

        return convertView;
    }

    public void addItem(List<NewsArticle> items, boolean newer) {
        // Adds to the list given to the constructor: with items [A, B] and list [C], newer gives
        // [A, B, C], and otherwise the result is [C, A, B].
        if (newer) {
            articles.addAll(0, items);
        } else {
            articles.addAll(items);
        }
        notifyDataSetChanged();
    }
}
