package com.garvifen.androidcms.net;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import com.garvifen.androidcms.activities.OrderActivity;
import com.garvifen.androidcms.activities.OrderEditActivity;
import com.garvifen.androidcms.activities.QuoteActivity;
import com.garvifen.androidcms.activities.QuoteEditActivity;
import com.garvifen.androidcms.model.DocumentType;

import java.util.List;

/**
 * Click listener for a search drop-down. On a pick it calls FormBinder.loadPickedCustomer, then
 * gives the form's activity the id whose name matches the text now in the view.
 */
final class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final Context context;
    final AutoCompleteTextView autoCompleteView;
    final DocumentType documentType;
    final List items;

    /**
     * context must be the activity that matches documentType; onItemClick casts it to that class,
     * and a mismatch throws ClassCastException.
     */
    SearchItemClickListener(Context context, AutoCompleteTextView autoCompleteView,
                            DocumentType documentType, List items) {
        this.context = context;
        this.autoCompleteView = autoCompleteView;
        this.documentType = documentType;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The id below is matched by the view's text, not by position or id. A document type
        // outside the four handled here gets no id.
        FormBinder.loadPickedCustomer(context, autoCompleteView, documentType);

        // Hand the id matching the chosen text to the activity that owns this form
        if (documentType == DocumentType.ORDER) {
            ((OrderActivity) context).loadCustomer(FormBinder.findIdByName(items,
                    autoCompleteView.getText().toString()));
        } else if (documentType == DocumentType.ORDEREDIT) {
            ((OrderEditActivity) context).setCustomerId(FormBinder.findIdByName(items,
                    autoCompleteView.getText().toString()));
        } else if (documentType == DocumentType.QUOTE) {
            ((QuoteActivity) context).setCustomerId(FormBinder.findIdByName(items,
                    autoCompleteView.getText().toString()));
        } else if (documentType == DocumentType.QUOTEEDIT) {
            ((QuoteEditActivity) context).setCustomerId(FormBinder.findIdByName(items,
                    autoCompleteView.getText().toString()));
        }
    }
}
