/*
 * Runs a chain of three permission requests against the API: EditCredit, EditCreditLimit and
 * EditCreditTerms, all under Operations/Customers. Each request is sent only after the previous
 * listener has answered. The task object holds the shared state: listeners read its context and
 * progress dialog, and they record the limit and terms results in its flags. onPreExecute shows
 * the dialog before doInBackground sends the first request.
 */
package com.garvifen.androidcms.permissions;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garvifen.androidcms.net.DbConnection;

/**
 * Each step's response listener queues the next check, and the last one opens
 * CustomerCreditActivity. A fresh task starts with both flags false.
 */
public class CustomerCreditPermissionTask extends AsyncTask<Void, Void, Void> {

    Context context;
    /**
     * Set only in onPreExecute, so the listeners that dismiss it need the task to have been
     * executed, not just constructed.
     */
    ProgressDialog progressDialog;
    /**
     * Only the limit and terms listeners set these, and only to true, so a denied check leaves its
     * flag false.
     */
    boolean canEditTerms = false;
    boolean canEditLimit = false;

    /**
     * Passed in by the caller; none of the permission URLs built here include it.
     */
    String customerId = "";

    public CustomerCreditPermissionTask(Context context, String customerId) {
        this.context = context;
        this.customerId = customerId;
    }

    /**
     * First step of the chain; its listener decides whether the limit check is sent.
     */
    private void checkEditCredit() {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, DbConnection.buildApiUrl(context, "Permission","Operations/Customers/EditCredit"), new CustomerEditCreditPermissionListener(this), new CustomerEditCreditPermissionErrorListener(this));
        Volley.newRequestQueue(context).add(request);
    }

    /**
     * Package-private so the response listeners can advance the chain.
     */
    final void checkEditCreditLimit() {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, DbConnection.buildApiUrl(context, "Permission","Operations/Customers/EditCreditLimit"), new CustomerCreditLimitPermissionListener(this), new CustomerCreditLimitPermissionErrorListener(this));
        Volley.newRequestQueue(context).add(request);
    }

    /**
     * Has the same shape as the other two checks: a GET with no body, sent on a fresh request
     * queue.
     */
    final void checkEditCreditTerms() {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, DbConnection.buildApiUrl(context, "Permission","Operations/Customers/EditCreditTerms"), new CustomerCreditTermsPermissionListener(this), new CustomerCreditTermsPermissionErrorListener(this));
        Volley.newRequestQueue(context).add(request);
    }

    /**
     * Starts the chain of checks: edit credit, then credit limit, then credit terms.
     */
    @Override
    protected Void doInBackground(Void... params) {

        checkEditCredit();

        // Returns at once, because Volley runs the requests on its own threads, so the task
        // finishes without waiting for any answer.
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // CustomerEditCreditPermissionListener dismisses this after the first step, so it closes before
        // the limit and terms checks finish.
        progressDialog = ProgressDialog.show(context, "Permission", "Checking if you have Permissions");

    }
}
