/*
 * Static view helpers and text conversions for values coming from the server. Most string helpers
 * first pass the value through text, which maps the literal null to an empty string, so a missing
 * value shows as blank; replaceTWithSpace, trimSecondsSuffix and isBlank skip that step and see
 * the text as given. The date-time helpers assume the date, a T or space, then the time, and cut
 * by position. The remaining methods build or style small views and swipe menu items.
 */
package com.garvifen.androidcms.net;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garvifen.androidcms.app.R;
import com.garvifen.androidcms.listviewtools.SwipeMenuItem;
import com.software.shell.fab.ActionButton;

/**
 * View helpers and the display forms of server values. Server date-times look like
 * 2026-12-15T14:30:00; the text "null" is what getString gives for a JSON null.
 */
public class ViewUtils {

    public static int booleanToInt(boolean value) {
        return value ? 1 : 0;
    }

    /**
     * Sizes the list to the height of all its rows, for lists inside a scrolling form.
     */
    public static void setListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        // Before layout the width is 0, so rows are measured without a width limit; afterwards
        // they may be at most as wide as the list.
        int width = listView.getWidth() == 0 ? View.MeasureSpec.UNSPECIFIED
                : View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter build a fresh row for measuring each time.
            View row = adapter.getView(i, null, listView);
            row.measure(width, View.MeasureSpec.UNSPECIFIED);
            height += row.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows: three rows of 50 with a divider of 2 give 154.
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * Ten digits as (555) 123-4567; any other text is returned as it is.
     */
    public static String formatPhoneNumber(String phone) {
        // phone must not be null. The text 555.123.4567 strips to 5551234567 and gives (555)
        // 123-4567, while eleven digits return the original text.
        String digits = text(phone).replaceAll("\\D", "");
        if (digits.length() != 10) {
            return text(phone);
        }
        return "(" + digits.substring(0, 3) + ") " + digits.substring(3, 6) + "-" + digits.substring(6);
    }

    /**
     * yyyy-MM-dd HH:mm
     */
    public static String formatDateTime(String dateTime) {
        String value = text(dateTime).replace('T', ' ');
        // The 16 characters are the 10 of the date, the space and the 5 of HH:mm; shorter text is
        // returned whole.
        return value.length() > 16 ? value.substring(0, 16) : value;
    }

    /**
     * The date part, yyyy-MM-dd.
     */
    public static String removeTimePart(String dateTime) {
        String value = text(dateTime).replace('T', ' ');
        int space = value.indexOf(' ');
        // Without a space or T the whole value is taken as the date.
        return space < 0 ? value : value.substring(0, space);
    }

    /**
     * The time part, HH:mm.
     */
    public static String extractTime(String dateTime) {
        String value = text(dateTime).replace('T', ' ');
        int space = value.indexOf(' ');
        // Without a separator there is no time and the result is empty; longer times are cut to 5
        // characters, dropping the seconds.
        String time = space < 0 ? "" : value.substring(space + 1);
        return time.length() > 5 ? time.substring(0, 5) : time;
    }

    public static String replaceTWithSpace(String dateTime) {
        // Every T is replaced, and the text null comes back as null since text is not applied.
        return dateTime.replace('T', ' ');
    }

    /**
     * Drops the fraction of a second, e.g. 2026-12-15 14:30:00.0 becomes 2026-12-15 14:30:00.
     */
    public static String trimMillisSuffix(String dateTime) {
        String value = text(dateTime);
        int dot = value.lastIndexOf('.');
        // The last dot is used, so a value without a fraction is returned unchanged.
        return dot < 0 ? value : value.substring(0, dot);
    }

    /**
     * Drops the seconds, e.g. 2026-12-15T14:30:00 becomes 2026-12-15T14:30.
     */
    public static String trimSecondsSuffix(String dateTime) {
        int colon = dateTime.lastIndexOf(':');
        // Cuts only when there are at least two colons, so HH:mm and text without colons stay as
        // they are.
        return colon > dateTime.indexOf(':') ? dateTime.substring(0, colon) : dateTime;
    }

    public static String trimTrailingSpaces(String value) {
        // Only trailing white space is removed; leading spaces stay.
        return text(value).replaceAll("\\s+$", "");
    }

    /**
     * True for no text or white space only.
     */
    public static boolean isBlank(String value) {
        // value must not be null; the text null counts as not blank, since text is not applied.
        return value.trim().isEmpty();
    }

    /**
     * The position of the checked button among the group's children, or -1.
     */
    public static int getCheckedIndex(RadioGroup group) {
        // With nothing checked the id is -1, findViewById gives null and indexOfChild returns -1;
        // a button nested below a direct child also gives -1.
        return group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId()));
    }

    public static void styleActionButton(ActionButton button, int color, int pressedColor,
                                         int imageResource) {
        button.setButtonColor(color);
        button.setButtonColorPressed(pressedColor);
        button.setImageResource(imageResource);
    }

    public static SwipeMenuItem createColorDrawableItem(Context context, String color,
                                                        Resources resources, int iconResource,
                                                        int width) {
        // Color.parseColor accepts #RRGGBB, #AARRGGBB and a few color names, and throws
        // IllegalArgumentException for other text.
        return new SwipeMenuItem(new ColorDrawable(Color.parseColor(color)),
                resources.getDrawable(iconResource), width);
    }

    public static void tintEditText(Resources resources, EditText field) {
        // SRC_ATOP paints the color over the background's opaque pixels only, keeping its shape.
        field.getBackground().setColorFilter(resources.getColor(R.color.tailwind_blue),
                PorterDuff.Mode.SRC_ATOP);
    }

    public static View createDividerView(Context context) {
        View divider = new View(context);
        // The height of 2 is in pixels, not density-independent units.
        divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
        divider.setBackgroundColor(Color.LTGRAY);
        return divider;
    }

    public static TextView createEmptyTextView(Context context) {
        TextView spacer = new TextView(context);
        spacer.setText("");
        return spacer;
    }

    /**
     * The text, or "" for a JSON null, which the order and quote lists, the order, quote and
     * location views, the carrier contact picks and the quote editor receive for values not set.
     */
    private static String text(String value) {
        // Only the exact lower-case null is replaced; a null reference throws here.
        return value.equals("null") ? "" : value;
    }
}
