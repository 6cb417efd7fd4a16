package com.bramerix.customer.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bramerix.customer.R;
import com.bramerix.customer.pojo.DeliveryAddress;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the delivery address list; one row can be marked as selected, by id or by position.
 */
public class AddressAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<DeliveryAddress> addresses = new ArrayList<>();
    private String selectedId;

    public AddressAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<DeliveryAddress> data) {
        addresses.clear();
        if (data != null) {
            addresses.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setSelectedId(String id) {
        selectedId = id;
        notifyDataSetChanged();
    }

    /**
     * A position outside the list clears the selection.
     */
    public void setSelectedPosition(int position) {
        selectedId = position >= 0 && position < addresses.size() ? addresses.get(position).id : null;
        notifyDataSetChanged();
    }

    /**
     * Returns -1 when no address has this id.
     */
    public int getPosition(String id) {
        for (int i = 0; i < addresses.size(); i++) {
            if (TextUtils.equals(addresses.get(i).id, id)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Replaces the address with the same id, or adds it at the end when it is new.
     */
    public void putAddress(DeliveryAddress address) {
        int position = getPosition(address.id);
        if (position >= 0) {
            addresses.set(position, address);
        } else {
            addresses.add(address);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the address with the same id; an unknown id changes nothing.
     */
    public void changeAddress(DeliveryAddress address) {
        int position = getPosition(address.id);
        if (position >= 0) {
            addresses.set(position, address);
            notifyDataSetChanged();
        }
    }

    /**
     * Drops the address with this id (a deleted one); an unknown id changes nothing.
     */
    public void removeAddress(String id) {
        int position = getPosition(id);
        if (position >= 0) {
            addresses.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.list_delivery_address_item, parent, false);
        DeliveryAddress address = addresses.get(position);
        ((TextView) view.findViewById(R.id.address_item_name)).setText(address.name + "  " + address.tel);
        ((TextView) view.findViewById(R.id.address_item_detail)).setText(
                String.format("%s%s%s%s", address.province, address.city, address.district, address.addr));
        ((RadioButton) view.findViewById(R.id.address_item_check)).setChecked(TextUtils.equals(address.id, selectedId));
        return view;
    }
}
