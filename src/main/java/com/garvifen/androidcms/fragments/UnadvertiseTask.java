/*
 * Removes an advertised equipment entry from the database off the UI thread while a progress
 * dialog shows. doInBackground deletes the matching LMMatches rows and then the
 * LMEquipmentAvailable row for the id. onPostExecute dismisses the dialog and shows a toast if any
 * step failed.
 */
package com.garvifen.androidcms.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.garvifen.androidcms.net.DbConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;

class UnadvertiseTask extends AsyncTask<Void, Void, Void>
{
    private ProgressDialog progressDialog;
    final AdvertiseEquipmentFragment fragment;
    private String equipmentId;

    /**
     * Starts true and is set false only by a failed step. It is written on the background thread
     * and read in onPostExecute, which AsyncTask runs after doInBackground finishes.
     */
    private boolean success = true;

    public UnadvertiseTask(AdvertiseEquipmentFragment fragment, String equipmentId)
    {
        this.fragment = fragment;
        this.equipmentId = equipmentId;
    }

    protected Void unadvertise(Void... params)
    {
        try
        {
            // Only the statement's connection is used here, to prepare the two deletes.
            Statement statement = DbConnection.openStatement(fragment.getActivity());
            Log.w("LMEquipmentAvailableID", equipmentId);
            // parameterized so the id cannot alter the statements
            Connection connection = statement.getConnection();
            PreparedStatement deleteMatches = connection.prepareStatement("DELETE FROM LMMatches WHERE LMEquipmentAvailableID = ?");
            deleteMatches.setString(1, equipmentId);
            // If the first delete throws, the second is not run. Either failure lands in the
            // catch, which only logs and sets success to false.
            deleteMatches.execute();
            PreparedStatement deleteEquipment = connection.prepareStatement("DELETE FROM LMEquipmentAvailable WHERE LMEquipmentAvailableID = ?");
            deleteEquipment.setString(1, equipmentId);
            deleteEquipment.execute();
        } catch (Exception ex)
        {
            Log.w("Advertise Fragment", ex.toString());
            success = false;
        }
        return null;
    }

    protected void onUnadvertised(Void result)
    {
        // The dialog is created in onPreExecute, so it exists here when the task was started with
        // execute.
        progressDialog.dismiss();

        if (!success)
            Toast.makeText(fragment.getActivity(), "Error occured when trying to unadvertise load",
                    Toast.LENGTH_SHORT).show();
    }

    @Override
    protected Void doInBackground(Void... params)
    {
        return unadvertise(params);
    }

    @Override
    protected void onPostExecute(Void result)
    {
        onUnadvertised(result);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();

        progressDialog = ProgressDialog.show(fragment.getActivity(), "Downloading",
                "Retrieving Advertised Equipment from Database");
    }
}
