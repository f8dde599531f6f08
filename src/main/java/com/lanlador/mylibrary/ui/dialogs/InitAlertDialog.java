/*
 * Builds a non-cancelable alert from an InitModel reply and decides while constructing whether it
 * should appear at all. The constructor inflates the layout, copies the user status into
 * MyApp.userStatus, and then sets up one of three states. A blocked user gets a button that opens
 * data.webLink. A required update gets a button that opens the market page for this package.
 * Otherwise the dialog lists the flagged apps that PackageNameDatabase finds. show() builds and
 * displays the dialog only when that decision set shouldShow, and a private adapter draws the
 * matched apps as numbered rows with a name and an icon.
 */
package com.lanlador.mylibrary.ui.dialogs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlador.mylibrary.MyApp;
import com.lanlador.mylibrary.R;
import com.lanlador.mylibrary.c.PackageNameDatabase;
import com.lanlador.mylibrary.model.initmodels.Blockapplist;
import com.lanlador.mylibrary.model.initmodels.InitModel;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class InitAlertDialog {
    private Context context;
    private InitModel initModel;
    /**
     * Starts false, so when none of the three branches match, show() does nothing.
     */
    private boolean shouldShow = false;
    private AlertDialog.Builder dialogBuilder;
    private ImageView iconImage;
    private TextView messageText;
    private AppCompatButton actionButton;
    private ListView blockAppList;

    public InitAlertDialog(Context context, InitModel initModel) {
        this.context = context;
        this.initModel = initModel;
        dialogBuilder = new AlertDialog.Builder(this.context);
        // Inflated with a null parent because the AlertDialog supplies the container, so layout
        // parameters on the root element are not applied.
        View mView = LayoutInflater.from(this.context).inflate(R.layout.initalert_dialog, null);
        dialogBuilder.setView(mView);

        iconImage = mView.findViewById(R.id.alert_icon);
        messageText = mView.findViewById(R.id.alert_txt_msg);
        actionButton = mView.findViewById(R.id.alert_btn);
        blockAppList = mView.findViewById(R.id.app_block_list);

        // Stored on the static field before any branch runs, so it is updated even when no dialog
        // will be shown.
        MyApp.userStatus = initModel.data.userStatus;
        // Branches are checked in priority order: status 2 first, then isUpdate, then the block
        // list. Only one branch applies.
        if (MyApp.userStatus == 2) {
            actionButton.setText("Block");
            messageText.setText("You Are Block");
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The "" prefix turns a null webLink into the text "null" instead of
                    // throwing.
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("" + initModel.data.webLink));
                    InitAlertDialog.this.context.startActivity(i);
                }
            });
            shouldShow = true;

        } else if (initModel.data.isUpdate) {
            actionButton.setText("Update");
            messageText.setText("Please, Update this App");
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(
                            android.content.Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + InitAlertDialog.this.context.getPackageName()));
                    InitAlertDialog.this.context.startActivity(intent);
                }
            });
            shouldShow = true;
        } else if (initModel.data.blockAppList != null && initModel.data.blockAppList.size() > 0) {
            shouldShow = true;
            // In the block-list state the button is hidden, so the dialog shows only the message,
            // the icon and the list.
            actionButton.setVisibility(View.GONE);
            messageText.setText("Please, Remove these App");
            iconImage.setImageResource(R.drawable.ic_bad);
            // Keeps only entries whose packageName PackageNameDatabase reports as present, e.g.
            // three listed apps with one found gives a one-row list.
            List<Blockapplist> blocklist = new ArrayList<>();
            for (Blockapplist blockedApp : initModel.data.blockAppList) {
                if (PackageNameDatabase.getInstance(context).containsPackage(blockedApp.packageName)) {
                    blocklist.add(blockedApp);
                }
            }
            // A non-empty server list still suppresses the dialog when none of its packages is
            // found.
            if (blocklist.size() == 0) {
                shouldShow = false;
            }
            blockAppList.setAdapter(new BlockAppAdapter(blocklist));
        }

    }

    public void show() {
        if (shouldShow) {
            AlertDialog alertDialog = dialogBuilder.create();
            // With both flags off, neither the back key nor a tap outside dismisses the dialog.
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }
    }

    /**
     * Adapts the filtered block list to the ListView, and reuses row views through a ViewHolder
     * stored in each view's tag.
     */
    private class BlockAppAdapter extends BaseAdapter {
        private List<Blockapplist> appList;
        private LayoutInflater inflater;

        public BlockAppAdapter(List<Blockapplist> appList) {
            this.appList = appList;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return appList.size();
        }

        public Blockapplist getApp(int index) {
            return appList.get(index);
        }

        @Override
        public Object getItem(int i) {
            return getApp(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0, so nothing here relies on item ids.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            // A null view means no recycled row is available, so a new one is inflated and its
            // holder attached. Otherwise the holder is taken back from the tag.
            if (view == null) {
                view = inflater.inflate(R.layout.item_blockapp_list, viewGroup, false);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            Blockapplist rowData = getApp(i);
            // The rank counts from 1, so the first row shows 1.
            viewHolder.rankText.setText("" + (i + 1));
            viewHolder.appNameText.setText("" + rowData.appName);

            // Any exception thrown while starting the icon load is swallowed, so the row still
            // shows its rank and name.
            try {
                Picasso.with(context).load(rowData.iconUrl).fit().centerCrop().into(viewHolder.appIcon);
            } catch (Exception e) {

            }
            return view;
        }

        /**
         * Caches the three child views so findViewById runs once per inflated row rather than on
         * every bind.
         */
        private class ViewHolder {
            protected TextView rankText;
            protected TextView appNameText;
            protected CircleImageView appIcon;

            public ViewHolder(View view) {
                rankText = view.findViewById(R.id.txt_rank);
                appNameText = view.findViewById(R.id.txt_appname);
                appIcon = view.findViewById(R.id.img_app);
            }
        }
    }
}
