/*
 * Binds one duplicate file per row: its name, formatted size, full path, a checkbox that mirrors
 * the entry's checked flag, and a thumbnail chosen by its getTypeFile code. Ticking the checkbox
 * updates both the entry and the static selectedFileCount and tvsize in TBC_Duplicate_Activity, so
 * that activity must have set tvsize before any row is clicked. Tapping the card calls openFile,
 * which launches a viewer intent for the file. On Android N and later it uses a FileProvider
 * content URI, and before N a plain file URI. Thumbnail errors are shown as a toast, while errors
 * when opening a file are dropped silently.
 */
package com.lanbenor.photoscanner.dublicatephotoremover.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanbenor.photoscanner.dublicatephotoremover.Activity.TBC_Duplicate_Activity;
import com.lanbenor.photoscanner.dublicatephotoremover.Model.TBC_Duplicate;
import com.lanbenor.photoscanner.dublicatephotoremover.R;
import com.lanbenor.photoscanner.dublicatephotoremover.utilts.TBC_Utils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.ArrayList;

public class TBC_ItemRecycler_Adapter extends RecyclerView.Adapter<TBC_ItemRecycler_Adapter.ItemViewHolder> {

    /**
     * The caller's list, kept by reference; rows read and write the checked flag on its elements
     * directly.
     */
    private ArrayList<TBC_Duplicate> mDuplicates;
    private Context context;

    public TBC_ItemRecycler_Adapter(Context context, ArrayList<TBC_Duplicate> mDuplicates) {
        this.context = context;
        this.mDuplicates = mDuplicates;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tbc_item_layout, parent, false);

        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder itemViewHolder, int position) {

        final TBC_Duplicate duplicate = mDuplicates.get(position);

        // The name is whatever follows the last slash of the path; see getFileName.
        itemViewHolder.itemLabel.setText(getFileName(duplicate.getFile().getPath()));

        // The size is read from the file on disk at bind time and formatted by
        // TBC_Utils.formatSize.
        itemViewHolder.tvSize.setText(TBC_Utils.formatSize(duplicate.getFile().length()));

        itemViewHolder.tvPath.setText(duplicate.getFile().getPath());

        // This is set before the click listener below is attached, and setChecked does not fire an
        // OnClickListener, so rebinding a row never changes selectedFileCount.
        itemViewHolder.ivCheckbox.setChecked(duplicate.isChecked());

        // Codes 0 and 2 load the file itself through Glide, giving a real thumbnail. Codes 1, 3, 5
        // and 6 show the docs drawable, 7 shows documents, and 4 loads nothing. Any other code
        // shows unknown, with docs as its error image.
        switch (duplicate.getTypeFile()) {
            case 0:
                try {
                    Glide.with(context).load("file://" + duplicate.getFile().getPath()).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).centerCrop().error(R.drawable.ic_error).into(itemViewHolder.image);
                } catch (Exception e) {
                    // A failure to start the request shows the exception message in a toast
                    // instead of breaking the bind; failures during the load itself show ic_error
                    // through error().
                    Toast.makeText(context, "Exception: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                try {
                    Glide.with(context).load(R.drawable.docs).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).centerCrop().error(R.drawable.ic_error).into(itemViewHolder.image);
                } catch (Exception e) {
                    Toast.makeText(context, "Exception: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                // The play overlay is made visible only here, for code 2.
                itemViewHolder.ivPlay.setVisibility(View.VISIBLE);
                try {
                    Glide.with(context).load("file://" + duplicate.getFile().getPath()).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).centerCrop().error(R.drawable.ic_error).into(itemViewHolder.image);
                } catch (Exception e) {
                    Toast.makeText(context, "Exception: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            case 3:
                try {
                    Glide.with(context).load(R.drawable.docs).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).centerCrop().error(R.drawable.ic_error).into(itemViewHolder.image);
                } catch (Exception e) {
                    Toast.makeText(context, "Exception: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            case 4:
                break;


            case 5:
                try {
                    Glide.with(context).load(R.drawable.docs).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).centerCrop().error(R.drawable.ic_error).into(itemViewHolder.image);
                } catch (Exception e) {
                    Toast.makeText(context, "Exception: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            case 6:
                try {
                    Glide.with(context).load(R.drawable.docs).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).centerCrop().error(R.drawable.ic_error).into(itemViewHolder.image);
                } catch (Exception e) {
                    Toast.makeText(context, "Exception: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            case 7:
                try {
                    Glide.with(context).load(R.drawable.documents).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).centerCrop().error(R.drawable.ic_error).into(itemViewHolder.image);
                } catch (Exception e) {
                    Toast.makeText(context, "Exception: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                try {
                    Glide.with(context).load(R.drawable.unknown).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).centerCrop().error(R.drawable.docs).into(itemViewHolder.image);
                } catch (Exception e) {
                    Toast.makeText(context, "Exception: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
        }

        // A new listener is set on every bind and captures this position's duplicate, so a
        // recycled holder always updates the entry it currently shows.
        itemViewHolder.ivCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time this runs, the click has already toggled the box, so isChecked() is
                // the new state. Checking adds one to the shared selectedFileCount and unchecking
                // subtracts one. Each change rewrites the label, e.g. 3 becomes "4 Files".
                if (itemViewHolder.ivCheckbox.isChecked()) {
                    duplicate.setChecked(true);
                    TBC_Duplicate_Activity.selectedFileCount++;
                    TBC_Duplicate_Activity.tvsize.setText(String.valueOf(TBC_Duplicate_Activity.selectedFileCount) + " Files");
                    return;
                }
                duplicate.setChecked(false);

                TBC_Duplicate_Activity.selectedFileCount--;
                TBC_Duplicate_Activity.tvsize.setText(String.valueOf(TBC_Duplicate_Activity.selectedFileCount) + " Files");
            }
        });

        itemViewHolder.rlCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Any exception escaping openFile is ignored, so a tap that cannot open the
                    // file does nothing visible.
                    openFile(duplicate);
                } catch (Exception ignored) {

                }
            }
        });


    }

    public void openFile(TBC_Duplicate tbc_duplicate) {
        try {
            File file = tbc_duplicate.getFile();
            if (tbc_duplicate.getTypeFile() == 1) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // Audio is only launched when the file still exists; otherwise the tap does
                // nothing.
                if (file.exists()) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        intent.setDataAndType(Uri.fromFile(file), "audio/*");

                    } else {
                        // getUriForFile throws IllegalArgumentException if the file lies outside
                        // the provider's configured paths; the outer catch swallows it and nothing
                        // opens.
                        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
                        context.grantUriPermission(context.getPackageName(), uri,
                                Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(uri, "audio/*");
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    context.startActivity(Intent.createChooser(intent, "Complete action using"));
                }
            } else if (tbc_duplicate.getTypeFile() == 2) {

                Intent myIntent;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    myIntent = new Intent(Intent.ACTION_VIEW);
                    myIntent.setDataAndType(Uri.fromFile(tbc_duplicate.getFile()), "video/*");
                    Intent chooser = Intent.createChooser(myIntent, "Complete action using");
                    context.startActivity(chooser);
                } else {
                    Uri uri;
                    myIntent = new Intent(Intent.ACTION_VIEW);
                    uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
                    context.grantUriPermission(context.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    myIntent.setType("*/*");
                    myIntent.setData((Build.VERSION.SDK_INT < Build.VERSION_CODES.N) ? Uri.fromFile(file) : uri);
                    myIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(myIntent, "Complete action using");
                    context.startActivity(chooser);
                }

            } else {


                Intent myIntent;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {

                    Uri uri = Uri.fromFile(file);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    MimeTypeMap mime = MimeTypeMap.getSingleton();
                    String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                    String type = mime.hasExtension(ext) ? mime.getMimeTypeFromExtension(ext) : "*/*";
                    intent.setDataAndType(uri, type);
                    context.startActivity(intent);


                } else {
                    Uri uri;
                    myIntent = new Intent(Intent.ACTION_VIEW);
                    uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
                    context.grantUriPermission(context.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    myIntent.setType("*/*");
                    myIntent.setData((Build.VERSION.SDK_INT < Build.VERSION_CODES.N) ? Uri.fromFile(file) : uri);
                    myIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(myIntent, "Complete action using");
                    context.startActivity(chooser);
                }

            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Returns the text after the last '/', so "/storage/DCIM/a.jpg" gives "a.jpg". With no slash,
     * lastIndexOf returns -1 and substring(0) keeps the whole string; a trailing slash gives an
     * empty name.
     */
    public String getFileName(String filePath) {
        return filePath.substring(filePath.lastIndexOf("/") + 1);
    }

    @Override
    public int getItemCount() {
        // The row count follows the list's current size, so changes to the list only show after a
        // notify call.
        return mDuplicates.size();
    }


    /**
     * Holds the row's views, looked up once per inflated row so that later binds do not search the
     * layout again.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView itemLabel;
        public TextView tvSize;
        public TextView tvPath;
        RoundedImageView image;
        AppCompatCheckBox ivCheckbox;
        ImageView ivPlay;
        public RelativeLayout rlCard;

        public ItemViewHolder(View view) {
            super(view);

            this.itemLabel = view.findViewById(R.id.name);
            this.tvSize = view.findViewById(R.id.size);
            this.tvPath = view.findViewById(R.id.path);
            this.image = view.findViewById(R.id.image);
            this.ivCheckbox = view.findViewById(R.id.checked);
            this.ivPlay = view.findViewById(R.id.play);
            this.rlCard = view.findViewById(R.id.rlCard);
        }

    }


}
