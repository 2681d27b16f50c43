package minerix.com.ebat.activities.user_info.edit_userinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.util.ArrayList;

import minerix.com.commonmodule.e.a.TopBarBinder;
import minerix.com.commonmodule.utils.GlideImageLoader;
import minerix.com.commonmodule.utils.ImageUtils;
import minerix.com.ebat.R;
import minerix.com.ebat.activities.BaseActivity;
import minerix.com.ebat.activities.user_info.ProfileRequest;
import minerix.com.ebat.bean.json.LoginResponseInfo;
import minerix.com.ebat.data.source.login.LoginDataSource;
import minerix.com.ebat.interfaces.Consumer;
import minerix.com.ebat.net.ResponseHandler;
import minerix.com.ebat.net.ResultListener;
import minerix.com.ebat.net.http.request.ApiRequests;
import minerix.com.ebat.ui.alertview.AlertView;
import minerix.com.ebat.utils.RemoteImageLoader;

/**
 * Profile screen: avatar (picked, uploaded by type 90), name and sex (saved by type 38) and the
 * car model (picked on the H5 page of SelectCarModelActivity).
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {
    static final int REQUEST_PICK_ICON = 100;
    static final int REQUEST_CAR_MODEL = 101;

    int sexIndex = -1;
    String[] sexNames;
    String imagePath;
    private ImageView iconView;
    private EditText nameText;
    private EditText sexText;
    private TextView carModelText;

    /**
     * Builds the car model page intent and hands it to the consumer; without a login the consumer
     * gets null.
     */
    public static void checkPermissionThen(Context context, Consumer<Intent, String> consumer) {
        if (TextUtils.isEmpty(LoginDataSource.getINSTANCE().getPowerKey())) {
            consumer.accept(null);
            return;
        }
        new CarModelIntentTask(context, consumer).run();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);
        TopBarBinder.setupTopBar(this, R.id.userInfo_top, getString(R.string.userinfo_title));
        sexNames = getResources().getStringArray(R.array.userinfo_sex_names);
        iconView = (ImageView) findViewById(R.id.imageViewUserIcon);
        nameText = (EditText) findViewById(R.id.editTextUserName);
        sexText = (EditText) findViewById(R.id.editTextUserSex);
        carModelText = (TextView) findViewById(R.id.textViewCarModel);
        LoginDataSource data = LoginDataSource.getINSTANCE();
        nameText.setText(data.getName());
        String sex = data.getSex();
        if (sex != null && sex.matches("[0-9]") && Integer.parseInt(sex) < sexNames.length) {
            sexIndex = Integer.parseInt(sex);
            sexText.setText(sexNames[sexIndex]);
        }
        carModelText.setText(data.getCarModelName());
        imagePath = SPUtils.getInstance().getString("userIconPathTT");
        loadIcon();
        iconView.setOnClickListener(this);
        sexText.setOnClickListener(this);
        carModelText.setOnClickListener(this);
        findViewById(R.id.buttonUserInfoSave).setOnClickListener(this);
        ImagePicker.getInstance().setImageLoader(new GlideImageLoader());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imageViewUserIcon) {
            ImagePicker.getInstance().setSelectLimit(1);
            startActivityForResult(new Intent(this, ImageGridActivity.class), REQUEST_PICK_ICON);
        } else if (id == R.id.editTextUserSex) {
            new AlertView(null, null, getString(R.string.cancel_text), null, sexNames, this,
                    AlertView.Style.ActionSheet, new OptionPickListener(this, sexText)).show();
        } else if (id == R.id.textViewCarModel) {
            checkPermissionThen(this, intent -> {
                if (intent != null) startActivityForResult(intent, REQUEST_CAR_MODEL);
            });
        } else if (id == R.id.buttonUserInfoSave) {
            submitFields();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_ICON && resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            ArrayList<ImageItem> items = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if (items != null && !items.isEmpty()) {
                imagePath = items.get(0).path;
                ApiRequests.uploadPicture("1", ImageUtils.compressImageToBase64(imagePath), new UpdateIconCallback(this));
            }
        } else if (requestCode == REQUEST_CAR_MODEL) {
            // The page keeps the pick on the server; the stored login (Logintype 50) brings it back.
            LoginDataSource login = LoginDataSource.getINSTANCE();
            ApiRequests.login(login.getLoginId(), login.getPowerKey(), "50", "10", new ResultListener<LoginResponseInfo>() {
                @Override
                public void onError(ResponseHandler handler) {
                    ToastUtils.showShort(handler.getErrorText());
                }

                @Override
                public void onSuccess(ResponseHandler<LoginResponseInfo> handler) {
                    carModelText.setText(LoginDataSource.getINSTANCE().getCarModelName());
                }
            });
        }
    }

    final void loadIcon() {
        String face = LoginDataSource.getINSTANCE().getFace();
        if (!TextUtils.isEmpty(imagePath) || TextUtils.isEmpty(face)) {
            ImageUtils.loadFile(this, iconView, new File(String.valueOf(imagePath)), R.drawable.moren_touxiang);
        } else {
            RemoteImageLoader.load(this, face, iconView, 55f, 55f, R.drawable.moren_touxiang, R.drawable.moren_touxiang);
        }
    }

    /**
     * Sends name, sex and car model (type 38); on success they are kept in the login store.
     */
    final void submitFields() {
        final String name = nameText.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort(R.string.userinfo_name_empty);
            return;
        }
        final LoginDataSource data = LoginDataSource.getINSTANCE();
        final ProfileRequest request = new ProfileRequest();
        request.setType("38");
        request.setUserId(data.getUserId());
        request.setName(name);
        request.setSex(sexIndex < 0 ? "" : String.valueOf(sexIndex));
        request.setPosition(data.getPosition());
        request.setSignature(data.getSignature());
        request.setCarModelId(data.getCarModelId());
        ApiRequests.updateUserInfo(request, new ResultListener<String>() {
            @Override
            public void onError(ResponseHandler handler) {
                ToastUtils.showShort(handler.getErrorText());
            }

            @Override
            public void onSuccess(ResponseHandler<String> handler) {
                data.saveName(request.getName());
                data.saveSex(request.getSex());
                ToastUtils.showShort(R.string.userinfo_saved);
            }
        });
    }
}
