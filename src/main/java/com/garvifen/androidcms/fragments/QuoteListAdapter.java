/*
 * Builds quote rows from the fragment's quotes list, which is both the adapter's backing list and
 * the list getView reads by position. Each row shows the quote id, shipper and consignee names and
 * addresses, pickup and delivery dates, and an advertised icon. Its status background is chosen
 * from the finish flag, the sent reference and the delivery date.
 */
package com.garvifen.androidcms.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvifen.androidcms.app.R;
import com.garvifen.androidcms.model.Quote;
import com.garvifen.androidcms.net.AppUtils;
import com.garvifen.androidcms.net.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

// quotes list adapter
class QuoteListAdapter extends ArrayAdapter
{
    /**
     * Holds only the row being built in the current getView call.
     */
    private View rowView;
    final QuotesFragment fragment;


    public QuoteListAdapter(QuotesFragment fragment)
    {
        super(fragment.getActivity(), R.layout.view_list_order, fragment.quotes);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A recycled row is reused; otherwise the quote row layout is inflated with attachToRoot
        // false.
        rowView = convertView;

        if (rowView == null)
        {
            rowView = fragment.getActivity().getLayoutInflater().inflate(R.layout.view_list_quote, parent, false);
        }

        Quote quote = (Quote) fragment.quotes.get(position);

        TextView txtViewQuoteCode = (TextView) rowView.findViewById(R.id.viewListQuoteNumber);
        TextView txtViewShipDate = (TextView) rowView.findViewById(R.id.viewListQuoteShipDate);
        TextView txtViewShipLocationName = (TextView) rowView.findViewById(R.id.viewListQuoteShipLocationName);
        TextView txtViewLocationAddress = (TextView) rowView.findViewById(R.id.viewListQuoteLocationAddress);
        TextView txtViewPickDate = (TextView) rowView.findViewById(R.id.viewListQuotePickDate);
        TextView txtViewPickName = (TextView) rowView.findViewById(R.id.viewListQuotePickName);
        TextView txtViewPickAddress = (TextView) rowView.findViewById(R.id.viewListQuotePickAddress);
        View viewQuoteStatus = rowView.findViewById(R.id.viewListQuoteStatus);
        // The advertised flag is a string parsed as an integer. 0 hides the icon, any other number
        // shows it, and a non-numeric value throws out of getView.
        ImageView imgViewAdvertiseIcon = (ImageView) rowView.findViewById(R.id.viewListQuoteAdvertised);

        // set the background based on status
        // if the finish flag is set the quote is shown as completed, otherwise the status depends on whether it was sent and on the pick date

        imgViewAdvertiseIcon.setVisibility(Integer.parseInt(quote.getAdvertised()) == 0 ? View.GONE : View.VISIBLE);

        txtViewQuoteCode.setText(quote.getQuoteId());
        // Both dates pass through trimMillisSuffix for display, while the raw delivery date is
        // parsed again below to choose the status.
        txtViewShipDate.setText(ViewUtils.trimMillisSuffix(quote.getPickupDate()));
        txtViewShipLocationName.setText(quote.getShipperName());
        // Address and city are joined by a bare comma, so "12 Main St" and "Springfield" give "12
        // Main St,Springfield".
        txtViewLocationAddress.setText(quote.getShipperAddress() + "," + quote.getShipperCity());

        txtViewPickDate.setText(ViewUtils.trimMillisSuffix(quote.getDeliveryDate()));
        txtViewPickName.setText(quote.getConsigneeName());
        txtViewPickAddress.setText(quote.getConsigneeAddress() + "," + quote.getConsigneeCity());

        SimpleDateFormat dateFormat = AppUtils.createDateFormat();

        // Stays null when the delivery date is missing or does not match the app's date format,
        // because the parse failure is swallowed.
        Date pickDateD = null;
        try
        {
            pickDateD = dateFormat.parse(quote.getDeliveryDate());
        } catch (Exception e)
        {
        }

        // finish flag 1: completed
        if (Integer.parseInt(quote.getFinishFlag()) == 1)
        {
            viewQuoteStatus.setBackgroundDrawable(fragment.getActivity().getResources().getDrawable(R.drawable.quote_status_completed));
        }
        // otherwise unsent, future or current
        else
        {
            // When the finish flag is not 1, a null sent reference gives the unsent background
            // before any date test. A sent quote whose delivery date parses to a time after now
            // gets the future background. Every other sent quote, including one with an
            // unparseable date, gets the current background.
            if (quote.getSentReference() == null)
            {
                viewQuoteStatus.setBackgroundDrawable(fragment.getActivity().getResources().getDrawable(R.drawable.quote_status_unsent));
            }
            else if (pickDateD != null && pickDateD.after(Calendar.getInstance().getTime()))
            {
                viewQuoteStatus.setBackgroundDrawable(fragment.getActivity().getResources().getDrawable(R.drawable.quote_status_future));
            }
            else
            {
                viewQuoteStatus.setBackgroundDrawable(fragment.getActivity().getResources().getDrawable(R.drawable.quote_status_current));
            }
        }

        return rowView;
    }
}
