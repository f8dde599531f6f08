/*
 * Runs the recharge screen: it loads product and balance data, checks the mobile number and
 * amount, uploads a QR code image and submits a purchase. onViewCreated wires the views and starts
 * fetchRechargeData, whose reply fills response and the carrier spinner through populateView. A
 * tap on the recharge image checks, in order, the loaded response, the number, the amount range,
 * the balance and an uploaded qrCodePath, and each failure sets a field error or shows a toast.
 * The upload button goes through openImagePicker, onActivityResult and FileUploadTask, which
 * stores the returned path in qrCodePath.
 */
package com.lanlador.mylibrary.ui.recharge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatSpinner;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanlador.mylibrary.R;
import com.lanlador.mylibrary.Utill.APIcallUtill;
import com.lanlador.mylibrary.Utill.request.ApiRequestFactory;
import com.lanlador.mylibrary.activity.RechargeHistoryActivity;
import com.lanlador.mylibrary.d.FileUploadTask;
import com.lanlador.mylibrary.helpers.PermissionHelper;
import com.lanlador.mylibrary.model.MessageResponse;
import com.lanlador.mylibrary.model.ProductResponse;
import com.lanlador.mylibrary.ui.Adapters.CarrierSpinnerAdapter;
import com.lanlador.mylibrary.ui.dialogs.RechargeResultDialog;
import com.squareup.picasso.Picasso;

public class RechargeFragment extends Fragment implements View.OnClickListener {
    private String param1;
    private String param2;
    private TextView balanceText;
    private AppCompatSpinner carrierSpinner;
    private EditText mobileInput;
    private EditText amountInput;
    private ImageView rechargeImage;
    private Button cancelButton;
    private Button historyButton;
    private Button uploadButton;
    /**
     * Null until the product request replies, and a recharge tap does nothing while it is null.
     */
    private ProductResponse response;
    /**
     * Held in rupees, taken from the server value divided by 100 and lowered locally after each
     * successful recharge.
     */
    private float balance = 0;
    /**
     * Null until an upload completes, and a recharge cannot be submitted without it.
     */
    private String qrCodePath;

    public RechargeFragment() {
    }


    /**
     * The values go into the arguments Bundle so the framework can restore them when it recreates
     * the fragment.
     */
    public static RechargeFragment newInstance(String param1, String param2) {
        RechargeFragment fragment = new RechargeFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_withdraw, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        balanceText = view.findViewById(R.id.txt_bal_amt);
        carrierSpinner = view.findViewById(R.id.spinner_carrers);
        carrierSpinner.getBackground().setColorFilter(getResources().getColor(R.color.aluminum), PorterDuff.Mode.SRC_ATOP);
        mobileInput = view.findViewById(R.id.userInputMobileBalance);
        amountInput = view.findViewById(R.id.userInputRechargeAmount);
        rechargeImage = view.findViewById(R.id.btn_recharge);
        rechargeImage.setOnClickListener(this);
        cancelButton = view.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
        historyButton = view.findViewById(R.id.history_of_pay);
        historyButton.setOnClickListener(this);
        uploadButton=view.findViewById(R.id.btn_code_upload);
        uploadButton.setOnClickListener(this);
        // Runs each time the view is created, so returning to the screen loads the balance and
        // products again.
        fetchRechargeData();

    }

    private void fetchRechargeData() {
        try {
            APIcallUtill.getInstance(getContext(), new APIcallUtill.APIResponse() {
                @Override
                public void getResponse(String result) {
                    // The screen may be gone by the time the reply arrives.
                    if (getActivity() == null) {
                        return;
                    }
                    response = new Gson().fromJson(result, new TypeToken<ProductResponse>() {
                    }.getType());
                    populateView();
                }
            }).execute(ApiRequestFactory.getInstance(getContext()).buildProductsRequest(2).toString());
        } catch (Exception e) {
            Toast.makeText(getContext(), "Could not load the recharge data", Toast.LENGTH_LONG).show();
        }
    }


    private void populateView() {
        // For example, a server balance of 12550 becomes 125.5.
        balance=response.data.balance/100f;
        balanceText.setText("₹ " + balance);
        // Spinner positions follow product indices, which both the selection listener and the
        // recharge tap depend on.
        carrierSpinner.setAdapter(new CarrierSpinnerAdapter(getActivity(), R.layout.item_spinner_row, response.data.products));
        // Shows the first product's image before any selection, so products is read at index 0
        // directly.
        Picasso.with(rechargeImage.getContext()).load(Uri.parse(response.data.products.get(0).imageUrl)).fit().into(rechargeImage);
        carrierSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Picasso.with(view.getContext()).load(Uri.parse(response.data.products.get(i).imageUrl)).fit().into(rechargeImage);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onClick(View view) {
        if (view == rechargeImage) {
            if (response != null) {
                // The length check uses the untrimmed text, so surrounding spaces count toward the
                // required 10 characters.
                if (!mobileInput.getText().toString().trim().isEmpty() && mobileInput.getText().toString().length() >= 10) {
                    if (!amountInput.getText().toString().trim().isEmpty()) {
                        int amount;
                        try {
                            amount = Integer.parseInt(amountInput.getText().toString().trim());
                        } catch (NumberFormatException e) {
                            // Text that is no whole number, such as 12.5, fails the range check.
                            amount = 0;
                        }
                        // The range is inclusive on both ends. With maxAmount 500, amounts 10 to
                        // 500 pass and 9 or 501 fail, and so does the 0 set when parsing fails.
                        if (amount >= 10 && amount <= response.data.maxAmount) {
                            // Compares the whole amount with the fractional balance, e.g. a
                            // balance of 125.5 allows 125 but not 126.
                            if (amount <= balance) {
                                // Requires a finished upload, since qrCodePath is set only by the
                                // upload callback.
                                if(qrCodePath!=null && !TextUtils.isEmpty(qrCodePath)) {
                                    // The selected spinner position indexes products directly, and
                                    // the product's paymentStatus is sent as the payment method.
                                    ProductResponse.Product product = response.data.products.get(carrierSpinner.getSelectedItemPosition());
                                    submitRecharge(product.paymentStatus, product.id, amount, mobileInput.getText().toString().trim());
                                }
                                else
                                {
                                    Toast.makeText(getContext(),"First Add Qr code",Toast.LENGTH_LONG).show();
                                }
                            } else {
                                amountInput.setError("You have not enough balance");
                            }
                        } else {
                            amountInput.setError("Enter Recharge Amount Between 10 to " + response.data.maxAmount);
                        }
                    } else {
                        amountInput.setError("Enter Recharge Amount");
                    }
                } else {
                    mobileInput.setError("Enter Valid Mobile Number");
                }


            }
        } else if (view == cancelButton) {
        } else if (view == historyButton) {
            Intent intent = new Intent(getContext(), RechargeHistoryActivity.class);
            // The extra tells the history screen which product type to show, matching the 2 used
            // for the product request.
            intent.putExtra("productsts", 2);
            startActivity(intent);
        }
        else if(view==uploadButton){
            openImagePicker();
        }
    }
    private void openImagePicker() {
        // When permission is not granted, no picker opens here. A later permission result with
        // request code 201 calls this method again.
        boolean isPermissionGranted = PermissionHelper.hasReadPermission(getActivity(),false);
        if (isPermissionGranted) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            try {
                // Request code 123 must match the check in onActivityResult, and the exception
                // raised when no picker app is available is swallowed.
                startActivityForResult(intent, 123);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick has a result other than RESULT_OK, so it is ignored and qrCodePath
        // keeps its previous value.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 123) {
                Uri selectedFile = data.getData();

                // The content Uri is turned into a file path, because the path is what is handed
                // to FileUploadTask.
                String destPath = getPathFromUri(selectedFile, getContext());
                new FileUploadTask(getContext(), new FileUploadTask.UploadCallback() {
                    @Override
                    public void onUploaded(String result) {
                        // Strips every double quote from the reply, e.g. "\"qr.png\"" becomes
                        // qr.png, and shows the path as the button label.
                        qrCodePath=result.replace("\"","");
                        uploadButton.setText(qrCodePath);
                    }
                }).execute(destPath);

            }

        }
    }

    private void submitRecharge(int method, int planId, int amount, String mobileNumber) {
        try {
            APIcallUtill.getInstance(getContext(), new APIcallUtill.APIResponse() {
                @Override
                public void getResponse(String result) {
                    // The screen may be gone by the time the reply arrives.
                    if (getActivity() == null) {
                        return;
                    }
                    MessageResponse messageResponse = new Gson().fromJson(result, new TypeToken<MessageResponse>() {
                    }.getType());
                    // Dialog and view updates are posted to the main thread through the activity.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty anonymous subclass is needed because RechargeResultDialog
                            // is abstract.
                            new RechargeResultDialog(getContext(),messageResponse.data.message){

                            }.show();
                            // Both inputs are cleared whatever the status, while qrCodePath is
                            // kept, so a later recharge sends the same uploaded path.
                            amountInput.setText("");
                            mobileInput.setText("");
                            // The local balance is reduced by the submitted amount when the
                            // server reports success. It is not fetched again from the server.
                            if (messageResponse.status) {
                                balance-=amount;
                            }
                            // For example, a balance of 125.5 with a successful 100 recharge now
                            // shows ₹ 25.5.
                            balanceText.setText("₹ " + balance);
                        }
                    });
                }

            }).execute(ApiRequestFactory.getInstance(getContext()).buildPurchaseRequest(method, planId, amount, mobileNumber,"",qrCodePath,"").toString());
        } catch (Exception e) {
            Toast.makeText(getContext(), "Could not send the recharge", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 201) {
            // Only the first grant result is read, since the picker needs a single read
            // permission.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openImagePicker();

            } else {
                Toast.makeText(getContext(), "No Permission For Read", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Resolves a content Uri to a file path through the DATA column. If the resolver returns no
     * cursor, no row or no DATA column, the Uri's own path is returned.
     */
    public String getPathFromUri(Uri uri, Context context) {
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        } else {
            // getColumnIndex returns -1 when the column is absent, which the idx >= 0 check turns
            // into the Uri path fallback.
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String path = cursor.moveToFirst() && idx >= 0 ? cursor.getString(idx) : uri.getPath();
            cursor.close();
            return path;
        }
    }
}
