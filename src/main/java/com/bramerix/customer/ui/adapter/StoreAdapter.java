/*
 * Lists stores, one User per row, and reuses the StoreHolder kept in each row's tag. The list can
 * be replaced, appended to, or have one user removed by id, and each change that alters the data
 * calls notifyDataSetChanged.
 */
package com.bramerix.customer.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bramerix.customer.R;
import com.bramerix.customer.pojo.User;

import java.util.ArrayList;
import java.util.List;

public class StoreAdapter extends BaseAdapter
{
   Context context;
   private ArrayList<User> users = new ArrayList<>();
   private LayoutInflater inflater;

   public StoreAdapter(Context context)
   {
      this.context = context;
      inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
   }

   /**
    * Linear search for the first user whose id equals userId, returning -1 when none does.
    */
   private int indexOfUser(final String userId)
   {
      if (users != null && users.size() > 0)
      {
         for (int i = 0; i < users.size(); i++)
         {
            final User user = users.get(i);
            if (TextUtils.equals(user.id, userId))
               return i;
         }
      }
      return -1; // Not found;
   }

   public void removeUser(final String userId)
   {
      final int index = indexOfUser(userId);

      if (index != -1)
      {
         users.remove(index);
         notifyDataSetChanged();
      }
   }

   public void setUsers(ArrayList<User> users)
   {
      if (users != null)
      {
         // The passed ArrayList is kept and not copied, and null is ignored.
         this.users = users;
         notifyDataSetChanged();
      }
   }

   public void appendUsers(List<User> users)
   {
      // The append is skipped when every given user is already present by equals; an overlap such
      // as [B, C] onto [A, B] still appends both, giving [A, B, B, C], and an empty list changes
      // nothing.
      if (users != null && !this.users.containsAll(users))
      {
         this.users.addAll(users);
         notifyDataSetChanged();
      }
   }

   @Override public int getCount()
   {
      return users.size();
   }

   @Override public Object getItem(int position)
   {
      return users.get(position);
   }

   @Override public long getItemId(int position)
   {
      return position;
   }

   @Override public View getView(int position, View convertView, ViewGroup parent)
   {
      View rowView;
      StoreHolder holder;
      if (convertView == null)
      {
         rowView = inflater.inflate(R.layout.list_store_item, parent, false);
         holder = new StoreHolder(this, rowView);
      }
      else
      {
         rowView = convertView;
         // The tag was set in StoreHolder's constructor.
         holder = (StoreHolder) rowView.getTag();
      }

      final User user = (User) getItem(position);
      if (holder != null)
         holder.bind(user);

      return rowView;
   }
}
