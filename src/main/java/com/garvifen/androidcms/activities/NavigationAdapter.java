package com.garvifen.androidcms.activities;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvifen.androidcms.app.R;
import com.garvifen.androidcms.navigation.NavigationItem;
import com.garvifen.androidcms.net.ViewUtils;

/**
 * Navigation list adapter over activity.navItems; each row's styling is chosen by its exact
 * title text, so renaming a title changes its layout.
 */
class NavigationAdapter extends ArrayAdapter {
	final MainActivity activity;
	// the label's own colours, which unselected rows keep
	private ColorStateList labelColors;

	public NavigationAdapter(MainActivity activity) {

		super(activity, R.layout.view_list_navigation, activity.navItems);
		this.activity = activity;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Reuses a recycled row when given one and inflates only when there is none, so each
		// branch below also sets back what it changes.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.view_list_navigation,
					parent, false);
			labelColors = ((TextView) convertView.findViewById(R.id.navigationTitleLabel)).getTextColors();
		}

		NavigationItem item = (NavigationItem) activity.navItems.get(position);

		LinearLayout layoutParent = (LinearLayout) convertView
				.findViewById(R.id.navigationLinearLayoutParent);
		LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.navigationLinearLayout);
		TextView label = (TextView) convertView.findViewById(R.id.navigationTitleLabel);
		ImageView icon = (ImageView) convertView.findViewById(R.id.navigationIconImageView);

		label.setText(item.getTitle());
		icon.setImageResource(item.getIconResource());

		// an item without a title is rendered as the header bar
		int headerHeight = 175;
		// A row with an empty title becomes the header bar: full width, 175 px tall, no margins,
		// blue background.
		if (item.getTitle().equals("")) {
			LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, headerHeight);
			textParams.setMargins(0, 0, 0, 0);
			layout.setLayoutParams(textParams);
			layout.setBackgroundResource(R.color.tailwind_blue);

		} else {
			layout.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			layout.setBackgroundResource(0);
		}

		// A selected row swaps to its selected icon and dark label color.
		if (item.isSelected() == false) {

			icon.setImageResource(item.getIconResource());
			label.setTextColor(labelColors);

		} else {

			icon.setImageResource(item.getSelectedIconResource());
			label.setTextColor(Color.parseColor("#152D54"));

		}
		layoutParent.removeViews(1, layoutParent.getChildCount() - 1);
		if (item.getTitle().equals("Advertise Equipment")) {
			layoutParent.addView(ViewUtils.createDividerView(activity));
		}

		// These three rows show text only: the icon is hidden and the label is indented 16 px.
		if (item.getTitle().equals("Settings") || item.getTitle().equals("Re-Sync")
				|| item.getTitle().equals("Logout")) {

			LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			textParams.setMargins(16, 0, 0, 0);
			label.setLayoutParams(textParams);
			icon.setVisibility(View.GONE);

		} else {
			label.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			icon.setVisibility(View.VISIBLE);
		}

		return convertView;
	}
}
