/*
 * Shows a list of file names as a RecyclerView of pictures, decoding each picture from the app's
 * private file with that name. Each row is inflated from item_image_list, and its ViewHolder looks
 * up the ImageView once. On every bind, the file for that row's position is opened, decoded into a
 * bitmap and closed again. The adapter keeps the caller's list by reference, so the item count and
 * the pictures follow that list's current contents.
 */
package com.fenvarel.diarylane;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.FileInputStream;
import java.util.ArrayList;

/**
 * Shows each stored image file name as the image saved under that name in the app's private files.
 */
public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ViewHolder> {

    private Context context;
    private ArrayList<String> imgFileNames;

    public ImageListAdapter(Context context, ArrayList<String> imgFileNames) {
        this.context = context;
        this.imgFileNames = imgFileNames;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView while leaving the attaching to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_image_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            // openFileInput looks the name up only inside the app's private files directory. A
            // missing file throws, the catch below logs it, and the row's ImageView is left as it
            // was.
            FileInputStream fiStream = context.openFileInput(imgFileNames.get(position));
            holder.imgItem.setImageBitmap(BitmapFactory.decodeStream(fiStream));
            fiStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Gives the count from the list held now, so adding to the caller's list and notifying the
        // adapter grows the grid with no new adapter.
        return imgFileNames.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgItem;

        ViewHolder(View itemView) {
            super(itemView);
            // The lookup is done once per holder, so binding a recycled row does not search the
            // view tree again.
            imgItem = itemView.findViewById(R.id.imgItem);
        }
    }
}
