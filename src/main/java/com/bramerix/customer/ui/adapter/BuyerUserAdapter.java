/*
 * Backs a list of BuyerUser rows for an Android list view. setUsers replaces the backing list,
 * addUsers appends to it, and getView inflates or reuses a row and hands the binding to a
 * BuyerViewHolder. Holders reach back through the package-visible context to start activities and
 * load images. The static showPrice flag is shared by every adapter instance and is read by
 * BuyerViewHolder and PhotoGridClickListener.
 */
package com.bramerix.customer.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bramerix.customer.R;
import com.bramerix.customer.pojo.BuyerUser;

import java.util.ArrayList;
import java.util.List;

public class BuyerUserAdapter extends BaseAdapter {

    Context context;
    // When false, prices are hidden and the images cannot be opened
    static boolean showPrice = true;
    private LayoutInflater inflater;
    private ArrayList<BuyerUser> users = new ArrayList<>();
    
    public BuyerUserAdapter(Context context){
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Keeps a reference to the caller's list instead of copying it. A null argument is ignored and
     * the current rows stay.
     */
    public void setUsers(ArrayList<BuyerUser> users) {
        if(users != null){
            this.users = users;
            notifyDataSetChanged();
        }
    }
    
    /**
     * The batch is skipped only when every item is already present by equals. Otherwise the whole
     * batch is appended, including items already held, so duplicates can appear. An empty batch
     * counts as contained, so it changes nothing.
     */
    public void addUsers(ArrayList<BuyerUser> users){
        if(users != null && !this.users.containsAll(users)){
            this.users.addAll(users);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BuyerViewHolder holder;
        // A new row stores its holder as the view tag, so a recycled row gives that holder back
        // here.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.list_needs_accept_item, parent, false);
            holder = new BuyerViewHolder(this, convertView);
        }else{
            holder = (BuyerViewHolder) convertView.getTag();
        }
        if(holder != null){
            holder.bind((BuyerUser)getItem(position));
        }
        return convertView;
    }
    
    /**
     * Splits a comma-separated string, so "a.jpg,b.jpg" gives [a.jpg, b.jpg]. String.split drops
     * trailing empty pieces and keeps inner ones, so "a,,b" yields three entries.
     */
    static List<String> splitToList(String imgStr){
        List<String> urls = new ArrayList<>();
        String[] imgs = imgStr.split(",");
        for(int i=0; i<imgs.length; ++i){
            urls.add(imgs[i]);
        }
        return urls;
    }

}
