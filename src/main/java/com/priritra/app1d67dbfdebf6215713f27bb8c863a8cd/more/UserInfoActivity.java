/*
 * Shows the member's profile and lets each field be edited in its own screen. On creation it posts
 * the global user and account ids, parses the "data" JSON string into a profile entity and fills
 * the text views, then downloads the logo. Taps on a row open the matching editor with the current
 * value, and onActivityResult writes the returned "result" into both the text view and the
 * profile. A logo change runs in three steps: pick an image, crop it, then save and upload it and
 * show the new logo.
 */
package com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.more;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.R;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.base.BaseActivity;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.entity.AccountTypeListMessageEntity;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.utils.Common;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.utils.CompressUtils;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.utils.Constants;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.utils.DialogTools;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.utils.DownPic;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.utils.HttpClient;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.utils.UploadImage;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to the profile rows and also to the two buttons inside the logo dialog, which showDialog
 * registers with this activity.
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the logo dialog while it is open; it is set back to null once either dialog button
     * cancels it.
     */
    private Dialog dialog;

    /**
     * Stays null until the first successful profile load, and onClick opens no editor while it is
     * null.
     */
    private AccountTypeListMessageEntity profile;
    private TextView user_account, user_company_sort, user_company_name,
            user_company_contacto, user_company_mobile, user_company_email,
            user_company_address, user_company_desc;
    /**
     * Holds the file path of the picked image; the crop result and the upload step both read it
     * later.
     */
    private String path;
    private ImageView load_img;

    /**
     * The profile request is sent only after every view has been looked up, because its callback
     * writes into those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userinfo, true);

        base_more.setSelected(true);
        ((TextView) findViewById(R.id.app_text)).setText("会员信息");

        findViewById(R.id.btn_left_inner).setOnClickListener(this);
        findViewById(R.id.rl_logo).setOnClickListener(this);
        findViewById(R.id.rl_pwd).setOnClickListener(this);
        findViewById(R.id.rl_sort).setOnClickListener(this);
        findViewById(R.id.rl_name).setOnClickListener(this);
        findViewById(R.id.rl_contacto).setOnClickListener(this);
        findViewById(R.id.rl_mobile).setOnClickListener(this);
        findViewById(R.id.rl_email).setOnClickListener(this);
        findViewById(R.id.rl_address).setOnClickListener(this);
        findViewById(R.id.ly_desc).setOnClickListener(this);

        user_account = (TextView) findViewById(R.id.user_account);
        user_company_sort = (TextView) findViewById(R.id.user_company_sort);
        user_company_name = (TextView) findViewById(R.id.user_company_name);
        user_company_contacto = (TextView) findViewById(R.id.user_company_contacto);
        user_company_mobile = (TextView) findViewById(R.id.user_company_mobile);
        user_company_email = (TextView) findViewById(R.id.user_company_email);
        user_company_address = (TextView) findViewById(R.id.user_company_address);
        user_company_desc = (TextView) findViewById(R.id.user_company_desc);
        load_img = (ImageView) findViewById(R.id.user_company_logo);

        send();
    }

    /**
     * Posts the user id, account id and a fixed type of "1"; the loading dialog shown first is
     * dismissed in both callbacks.
     */
    private void send() {
        DialogTools.showLoading(this, getString(R.string.dialog_read));
        RequestParams params = new RequestParams();
        params.put("AppUserID", Constants.appUserID);
        params.put("type", "1");
        params.put("AccountID", Constants.accountId);
        HttpClient.post(Constants.appAccountTypeListMessage, params,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onFailure(Throwable e) {
                        DialogTools.dismissLoading();
                        Toast.makeText(UserInfoActivity.this, "获取失败",
                                Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        DialogTools.dismissLoading();
                        try {
                            // Any status other than "0" shows the server message and leaves the
                            // views and profile unchanged.
                            if (!response.optString("status").equalsIgnoreCase(
                                    "0")) {
                                showMsg(response.optString("message"));
                            } else {
                                // The "data" value is read as a string and parsed again, so a
                                // malformed payload throws JSONException, which is caught below
                                // and leaves profile half built.
                                JSONObject json = new JSONObject(response
                                        .optString("data"));
                                profile = new AccountTypeListMessageEntity();
                                profile.setCompanyTypeName(json
                                        .optString("CompanyTypeName"));
                                profile.setAccountUserName(json
                                        .optString("AccountUserName"));
                                profile.setAccountUserLinkName(json
                                        .optString("AccountUserLinkName"));
                                profile.setUserLinkMobileNum(json
                                        .optString("UserLinkMoblieNum"));
                                profile.setEmail(json
                                        .optString("AccountUserLinkEmail"));
                                profile.setUserLinkAddress(json
                                        .optString("UserLinkAddress"));
                                profile.setAccountUserDesc(json
                                        .optString("AccountUserDesc"));
                                profile.setUserCompanyLogo(json
                                        .optString("UserCompanyLogo"));

                                // The account name is shown directly and is not stored in profile,
                                // because no editor changes it.
                                user_account.setText(json
                                        .optString("AccountUser"));
                                user_company_sort.setText(profile
                                        .getCompanyTypeName());
                                user_company_name.setText(profile
                                        .getAccountUserName());
                                user_company_contacto.setText(profile
                                        .getAccountUserLinkName());
                                user_company_mobile.setText(profile
                                        .getUserLinkMobileNum());
                                user_company_email.setText(profile.getEmail());
                                user_company_address.setText(profile
                                        .getUserLinkAddress());
                                // The two leading tabs are only for display; the profile keeps the
                                // untabbed text, and the description editor's result is tabbed the
                                // same way.
                                user_company_desc.setText("\t\t"
                                        + profile.getAccountUserDesc());
                                // The logo is downloaded in the background into the image view
                                // using the URL from the response.
                                new DownPic().execute(load_img,
                                        profile.getUserCompanyLogo());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Only RESULT_OK results are handled; a cancelled editor or picker changes nothing, and super
     * is still called for every result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == RESULT_OK) {
            Bundle bundle = intent.getExtras();
            // The helper is created for every result but is used only by the crop and save
            // branches.
            UploadImage ui = new UploadImage(this);
            switch (requestCode) {
                // Each numeric case matches the request code passed to startActivityForResult in
                // onClick, and each writes the editor's "result" extra into the matching view and
                // profile field.
                case 0: {
                    user_company_sort.setText(bundle.getString("result"));
                    // profile is dereferenced here; these cases rely on the editors being opened
                    // only after it was set.
                    profile.setCompanyTypeName(bundle.getString("result"));
                }
                break;

                // The image picker is started with this code, so this branch takes the chosen
                // content URI, resolves it to a file path, then starts the crop.
                case UploadImage.CROP_PICTURE: {
                    ContentResolver resolver = getContentResolver();
                    Uri originalUri = intent.getData();

                    if (requestCode == UploadImage.CROP_PICTURE) {
                        String[] proj = {MediaStore.Images.Media.DATA};
                        // The query has no projection, so every column comes back, and the data
                        // column is then found by name.
                        Cursor cursor = resolver.query(originalUri, null, null, null, null);
                        try {
                            // An empty cursor, a missing data column and an empty path each show
                            // the same failure message and return before the crop starts.
                            if (cursor == null || !cursor.moveToFirst()) {
                                showMsg(R.string.select_photo_fail);
                                return;
                            }
                            int column_index = cursor.getColumnIndex(proj[0]);
                            if (column_index == -1) {
                                showMsg(R.string.select_photo_fail);
                                return;
                            }
                            path = cursor.getString(column_index);
                            if (TextUtils.isEmpty(path)) {
                                showMsg(R.string.select_photo_fail);
                                return;
                            }
                        } finally {
                            if (cursor != null)
                                cursor.close();
                        }
                        // The crop starts only after path has been set, because the save step
                        // reads it to get the file extension.
                        ui.startCropPicture(originalUri);
                    }
                }
                break;
                // Cases 2 to 7 follow the same pattern for name, contact, mobile, email, address
                // and description; code 1 is never used in onClick.
                case 2: {
                    user_company_name.setText(bundle.getString("result"));
                    profile.setAccountUserName(bundle.getString("result"));
                }
                break;
                case 3: {
                    user_company_contacto.setText(bundle.getString("result"));
                    profile.setAccountUserLinkName(bundle.getString("result"));
                }
                break;
                case 4: {
                    user_company_mobile.setText(bundle.getString("result"));
                    profile.setUserLinkMobileNum(bundle.getString("result"));
                }
                break;
                case 5: {
                    user_company_email.setText(bundle.getString("result"));
                    profile.setEmail(bundle.getString("result"));
                }
                break;
                case 6: {
                    user_company_address.setText(bundle.getString("result"));
                    profile.setUserLinkAddress(bundle.getString("result"));
                }
                break;
                case 7: {
                    user_company_desc.setText("\t\t" + bundle.getString("result"));
                    profile.setAccountUserDesc(bundle.getString("result"));
                }
                break;
                // This step runs after the crop and depends on path being set by the pick step.
                case UploadImage.SAVE_REQUEST: {
                    File img = new File(path);
                    // The extension is the text after the last dot: for "IMG_01.jpg", lastIndexOf
                    // gives 6 and the substring from 7 is "jpg". A name with no dot gives -1 + 1 =
                    // 0, so the whole name is used.
                    String imgName = img.getName();
                    // The crop result is saved under the name "Temporary-image", and the upload
                    // below reads the compressed file with that same name.
                    ui.saveCropPicture(intent, "Temporary-image", imgName
                            .substring(imgName.lastIndexOf(".") + 1,
                                    imgName.length()));
                    // The upload carries the same user id, account id and type "1" as the profile
                    // request.
                    RequestParams params = new RequestParams();
                    params.put("AppUserID", Constants.appUserID);
                    params.put("type", "1");
                    params.put("AccountID", Constants.accountId);
                    ui.upLoadImage(
                            CompressUtils.createCompressPath("Temporary-image"),
                            Constants.appRegAccountImageUpload, params,
                            new JsonHttpResponseHandler() {
                                @Override
                                public void onFailure(Throwable e) {
                                    DialogTools.dismissLoading();
                                    Toast.makeText(UserInfoActivity.this,
                                            "修改logo图片失败", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onSuccess(JSONObject response) {
                                    // The server message is shown as a toast and the image view is
                                    // refreshed without checking the status.
                                    DialogTools.dismissLoading();
                                    Toast.makeText(UserInfoActivity.this,
                                            response.optString("message"),
                                            Toast.LENGTH_SHORT).show();
                                    // The old bitmap is recycled before it is replaced, and only
                                    // when it exists and is not already recycled.
                                    BitmapDrawable drawable = (BitmapDrawable) load_img
                                            .getDrawable();
                                    if (drawable != null) {
                                        if (drawable.getBitmap() != null
                                                && !drawable.getBitmap()
                                                .isRecycled()) {
                                            drawable.getBitmap().recycle();
                                        }
                                    }
                                    // The new image is decoded from the file at path, the picked
                                    // image, using decode options from Common for that file. The
                                    // stream is closed by try-with-resources, and a read error
                                    // only logs and leaves the old bitmap recycled.
                                    try (FileInputStream in = new FileInputStream(new File(path))) {
                                        load_img.setImageBitmap(BitmapFactory
                                                .decodeStream(
                                                        in,
                                                        null,
                                                        Common.getOptions(path)));
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                }
                break;

                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * The views that start editors act only once profile is loaded, and the request codes given
     * here are the ones onActivityResult switches on to pick which field to update.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left_inner: {
                finish();
            }
            break;
            // Opens the bottom dialog whose two buttons, local image and cancel, come back through
            // this same method.
            case R.id.rl_logo: {
                showDialog(this);
            }
            break;
            // The picker is opened with the crop code, so its result goes straight into the
            // path-resolving branch; the dialog is then cancelled and dropped.
            case R.id.loacl_img: {
                Intent i_getImg = new Intent();
                i_getImg.setType("image/*");
                i_getImg.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(i_getImg, UploadImage.CROP_PICTURE);
                if (dialog != null) {
                    dialog.cancel();
                    dialog = null;
                }
            }
            break;
            case R.id.cancel: {
                if (dialog != null) {
                    dialog.cancel();
                    dialog = null;
                }
            }
            break;
            // The password screen uses no profile field but is still gated on profile being
            // loaded.
            case R.id.rl_pwd: {
                if (profile != null)
                    openActivity(UpdatePwdActivity.class);
            }
            break;
            // Each editor receives the field's current value under "options" and must return the
            // new value under "result".
            case R.id.rl_sort: {
                if (profile != null) {
                    Intent i1 = new Intent(this, UpdateCompanySortActivity.class);
                    i1.putExtra("options", profile.getCompanyTypeName());
                    startActivityForResult(i1, 0);
                }
            }
            break;
            case R.id.rl_name: {
                if (profile != null) {
                    Intent i2 = new Intent(this, UpdateCompanyNameActivity.class);
                    i2.putExtra("options", profile.getAccountUserName());
                    startActivityForResult(i2, 2);
                }
            }
            break;
            case R.id.rl_contacto: {
                if (profile != null) {
                    Intent i3 = new Intent(this, UpdateContactoActivity.class);
                    i3.putExtra("options", profile.getAccountUserLinkName());
                    startActivityForResult(i3, 3);
                }
            }
            break;
            case R.id.rl_mobile: {
                if (profile != null) {
                    Intent i4 = new Intent(this, UpdateMobileActivity.class);
                    i4.putExtra("options", profile.getUserLinkMobileNum());
                    startActivityForResult(i4, 4);
                }
            }
            break;
            case R.id.rl_email: {
                if (profile != null) {
                    Intent i5 = new Intent(this, UpdateEmailActivity.class);
                    i5.putExtra("options", profile.getEmail());
                    startActivityForResult(i5, 5);
                }
            }
            break;
            case R.id.rl_address: {
                if (profile != null) {
                    Intent i6 = new Intent(this, UpdateAddressActivity.class);
                    i6.putExtra("options", profile.getUserLinkAddress());
                    startActivityForResult(i6, 6);
                }
            }
            break;
            case R.id.ly_desc: {
                if (profile != null) {
                    Intent i7 = new Intent(this, UpdateCompanyDescActivity.class);
                    i7.putExtra("options", profile.getAccountUserDesc());
                    startActivityForResult(i7, 7);
                }
            }
            break;
            default:
                break;
        }

    }

    /**
     * Each call builds a new dialog and replaces the field; the window is anchored to the bottom
     * with its width set to fill the parent, and the button listeners are attached after show.
     */
    public void showDialog(Context context) {
        dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(R.layout.updatelogo);
        Window window = dialog.getWindow();
        LayoutParams p = window.getAttributes();
        p.width = LayoutParams.FILL_PARENT;
        window.setGravity(Gravity.BOTTOM);
        dialog.show();

        dialog.findViewById(R.id.loacl_img).setOnClickListener(this);
        dialog.findViewById(R.id.cancel).setOnClickListener(this);
    }

}
