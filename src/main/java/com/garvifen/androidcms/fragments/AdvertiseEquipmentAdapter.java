/*
 * Builds one list row for each advertised equipment entry in the fragment's items list, which is
 * both the adapter's backing list and the list getView reads by position. Each row shows tractor,
 * origin, destination, weight, length, LTL, FL, type and date text, with the date cut down to its
 * date part.
 */
package com.garvifen.androidcms.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garvifen.androidcms.app.R;
import com.garvifen.androidcms.model.AdvertisedEquipment;

class AdvertiseEquipmentAdapter extends ArrayAdapter
{
    /**
     * Owning fragment. It supplies the activity used for inflation and the items list, so it must
     * be attached to an activity both when the adapter is built and when rows are drawn.
     */
    final AdvertiseEquipmentFragment advertiseFragment;

    public AdvertiseEquipmentAdapter(AdvertiseEquipmentFragment advertiseFragment)
    {
        super(advertiseFragment.getActivity(), R.layout.view_list_advertise_equipment, advertiseFragment.items);
        this.advertiseFragment = advertiseFragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A recycled row is reused as it is, and only a missing one is inflated. attachToRoot is
        // false because the list view adds the row itself.
        if (convertView == null)
        {
            convertView = advertiseFragment.getActivity().getLayoutInflater().inflate(R.layout.view_list_advertise_equipment, parent, false);
        }

        // The position indexes the same items list that was passed to super, so the adapter count
        // and this lookup stay in step. Each element must be an AdvertisedEquipment or the cast
        // throws.
        AdvertisedEquipment item = (AdvertisedEquipment) advertiseFragment.items.get(position);

        TextView txtViewTractor = (TextView) convertView.findViewById(R.id.viewListAdvertiseEquipmentTractor);
        TextView txtViewOrigin = (TextView) convertView.findViewById(R.id.viewListAdvertiseEquipmentOrigin);
        TextView txtViewDest = (TextView) convertView.findViewById(R.id.viewListAdvertiseEquipmentDest);
        TextView txtViewWeight = (TextView) convertView.findViewById(R.id.viewListAdvertiseEquipmentWeight);
        TextView txtViewLength = (TextView) convertView.findViewById(R.id.viewListAdvertiseEquipmentLength);
        TextView txtViewLTL = (TextView) convertView.findViewById(R.id.viewListAdvertiseEquipmentLTL);
        TextView txtViewFL = (TextView) convertView.findViewById(R.id.viewListAdvertiseEquipmentFL);
        TextView txtViewType = (TextView) convertView.findViewById(R.id.viewListAdvertiseEquipmentType);
        TextView txtViewDate = (TextView) convertView.findViewById(R.id.viewListAdvertiseEquipmentDate);

        txtViewTractor.setText(item.getTractor());
        txtViewOrigin.setText(item.getOrigin());
        txtViewDest.setText(item.getDestination());
        txtViewWeight.setText(item.getWeight());
        txtViewLength.setText(item.getLength());
        txtViewLTL.setText(item.getLtl());
        txtViewFL.setText(item.getFl());
        txtViewType.setText(item.getType());
        // Drops the time part "T00:00:00", the last 9 characters of the date. A date shorter than 9
        // characters throws.
        txtViewDate.setText(item.getDate().substring(0, item.getDate().length() - 9));
        return convertView;
    }

}
