/*
 * Lists Post items as single text rows using the platform simple_list_item_1 layout, showing each
 * post's chName. setPosts replaces the list and addPosts appends to it, and both ignore null or
 * empty input.
 */
package com.bramerix.customer.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bramerix.customer.pojo.Post;

import java.util.ArrayList;
import java.util.List;

public class PostAdapter extends BaseAdapter {

    private List<Post> posts = new ArrayList<Post>();
    private LayoutInflater inflater;

    public PostAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setPosts(ArrayList<Post> posts) {
        // Because empty input is ignored, setPosts cannot clear the rows. The caller's list is
        // kept by reference, so a later addPosts appends into that same list.
        if (posts != null && posts.size() > 0) {
            this.posts = posts;
            notifyDataSetChanged();
        }
    }

    public void addPosts(ArrayList<Post> posts) {
        if (posts != null && posts.size() > 0) {
            // No duplicate check is made here, so every incoming post is appended.
            this.posts.addAll(posts);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return posts.size();
    }

    @Override
    public Object getItem(int position) {
        return posts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        // The cast holds because the root of simple_list_item_1 is a TextView. Recycled rows are
        // reused as they are.
        TextView textView = (TextView) convertView;
        Post post = (Post) getItem(position);
        if (post != null) {
            textView.setText(post.chName);
        }
        return convertView;
    }
}
