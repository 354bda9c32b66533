/*
 * Captures a photo with the system camera and previews it before handing its file path back to the
 * caller. onCreate starts the camera at once. startCamera chooses a file-output capture or an
 * inline-bitmap capture depending on FileUtil.isSdCard, and onActivityResult routes each request
 * code to loadPhoto. loadPhoto decodes a downsampled, rotated bitmap into the shared bitmap field
 * and sizes the preview to the screen width. The again button repeats the capture, back finishes
 * without a result, and ok returns the photoFile path.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.v6.sixrooms.PhoneApplication;
import cn.v6.sixrooms.utils.DisPlayUtil;
import cn.v6.sixrooms.utils.FileUtil;
import cn.v6.sixrooms.utils.LogUtils;
import cn.v6.zpxcbvn.R;

import java.io.File;

public class ShowPhotoActivity extends BaseFragmentActivity implements View.OnClickListener{
    /**
     * Both request codes are compile-time constants, so they can serve as case labels in
     * onActivityResult. 10 marks a capture returned as intent data, and 11 marks one written to
     * photoFile.
     */
    private final int requestCodeData = 10;
    private final int requestCodeFile = 11;
    private ImageView photoView;
    private ImageView okView;
    private ImageView backView;
    private ImageView againView;

    private String photoPath;
    private File photoFile;

    private Bitmap bitmap = null;
    /**
     * Upper bound in pixels for the longer side, measured after rotation, before decoding is
     * downsampled. It is a double so that outWidth / maxSize is floating-point division.
     */
    private double maxSize = 1920;

    public static final String TAG = ShowPhotoActivity.class.getSimpleName();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_activity_showphoto);
        photoView=(ImageView)findViewById(R.id.iv_showphoto);
        okView=(ImageView)findViewById(R.id.iv_showphoto_ok);
        backView=(ImageView)findViewById(R.id.iv_showphoto_back);
        againView=(ImageView)findViewById(R.id.iv_showphoto_again);
        okView.setOnClickListener(this);
        backView.setOnClickListener(this);
        againView.setOnClickListener(this);
        startCamera();
    }
    private void startCamera(){
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//启动相机
        if(FileUtil.isSdCard()){
            photoPath ="";
            String dirPath="";
            // With external storage, the camera writes the full-size image to a fixed temp.jpg
            // under the android folder, so each capture replaces the previous one at the same
            // path.
            dirPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/android";
            photoPath = dirPath + "/temp.jpg";
            photoFile = new File(photoPath);
            Uri u = Uri.fromFile(photoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
            startActivityForResult(intent, requestCodeFile);
        }else{
            // Without external storage no output Uri is given, so the camera's bitmap comes back
            // in the result extras and is handled under requestCodeData.
            intent.putExtra("return-data", true);
            startActivityForResult(intent, requestCodeData);
        }

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_showphoto_back:
                finish();
                break;
            case R.id.iv_showphoto_again:
                startCamera();
                break;
            case R.id.iv_showphoto_ok:
                Intent intent = new Intent();
                // The caller receives the image as a file path under "picPath" together with
                // RESULT_OK.
                intent.putExtra("picPath", photoFile.getAbsolutePath());
                setResult(RESULT_OK,intent);
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i(TAG, "照相返回requestCode=" + requestCode);
        LogUtils.i(TAG, "照相返回resultCode=" + resultCode);
        switch(requestCode){
            case requestCodeData://拍照照片返回且拍照的时候SD卡不可用则会走这里
                if (resultCode==RESULT_OK) {
                    if (data != null) {
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            // The camera's bitmap arrives under the "data" extra. A null bitmap
                            // finishes without a toast, while a missing data intent or extras
                            // bundle shows thereIsNoPhoto first.
                            Bitmap btp = (Bitmap) extras.getParcelable("data");
                            if (btp!=null) {
                                // The bitmap is written to temp.jpg in the app's private photo
                                // directory and then recycled. loadPhoto re-reads it from that
                                // file, so both capture paths share one decoding route.
                                photoPath = getDir("photo",0).getAbsolutePath()+"/temp.jpg";
                                LogUtils.i(TAG, "path="+photoPath);
                                photoFile = new File(photoPath);
                                FileUtil.saveBitmap(btp, photoFile);
                                if (btp!=null) {
                                    btp.recycle();
                                }
                                    loadPhoto(photoFile);
                            }else{
                                finish();
                            }
                        }else{
                            showToast(getResources().getString(R.string.thereIsNoPhoto));
                            finish();
                        }
                    }else{
                        showToast(getResources().getString(R.string.thereIsNoPhoto));
                        finish();
                    }
                }else{
                    finish();
                }
                break;
            case requestCodeFile://拍照照片返回且拍照的时候SD卡存在则会走这里
                if(resultCode== RESULT_OK) {
                    loadPhoto(photoFile);
                }else{
                    finish();
                }
                break;

            default:
                break;
        }
    }

    /**
     * 加载照片并处理照片到合适的尺寸
     * @param photo
     */
    private void loadPhoto(File photo){
        if (photo!=null) {
            String photoPath = photo.getAbsolutePath();
            // The photo is decoded and shown only when FileUtil.readPictureDegree returns
            // something other than -1. For -1 the method leaves the view unchanged.
            int degree= FileUtil.readPictureDegree(photoPath);

            if (degree!=-1) {
                LogUtils.i(TAG, "degree=" + degree);
                LogUtils.i(TAG, "photoPath="+photoPath);
                LogUtils.i(TAG, "path="+this.photoPath);
                int height=0;//保存最终的高度值
                int width=0;//保存最终的宽度值

                BitmapFactory.Options options = new BitmapFactory.Options();
                // A bounds-only decode reads the dimensions without allocating pixels. decodeFile
                // returns null here, so the bitmap field is null until the real decode below.
                options.inJustDecodeBounds = true;
                bitmap = BitmapFactory.decodeFile(photoPath, options);
                int outWidth = options.outWidth;
                int outHeight = options.outHeight;
                //照片旋转了90或270度时，宽高需要互换。
                if (degree == 90 || degree == 270) {
                    outWidth = options.outHeight;
                    outHeight = options.outWidth;
                }
                LogUtils.i(TAG, "原始：btp.getWidth()=" + outWidth);
                LogUtils.i(TAG, "原始：btp.getHeight()=" + outHeight);

                if (outWidth > outHeight) {// 如果宽度大于高度
                    if (outWidth > maxSize) { //如果宽度大于限制最大值
                        LogUtils.i(TAG, "宽大于最大值");

                        // inSampleSize is the smallest power of two that brings the longer side to
                        // at most maxSize. For example, a 4000-pixel width gives 4000 / 1920 ≈
                        // 2.08, log2 ≈ 1.06, ceiling 2, so a factor of 4 and a width of 1000. A
                        // side of 1920 or less skips this and decodes at full size.
                        options.inSampleSize = (int) Math.pow(2.0D, Math.ceil(Math.log10(outWidth
                                / maxSize) / Math.log10(2.0D)));

                        LogUtils.i(TAG, "options.inSampleSize=" + options.inSampleSize);
                    }

                    // inJustDecodeBounds must be reset, otherwise this decode would again return
                    // no pixels. The result is rotated by degree, and outWidth and outHeight then
                    // take its real size.
                    options.inJustDecodeBounds = false;
                    try {
                        bitmap = BitmapFactory.decodeFile(photoPath, options);
                        bitmap=FileUtil.rotaingImageView(degree, bitmap);
                        outWidth = bitmap.getWidth();
                        outHeight = bitmap.getHeight();
                    } catch (OutOfMemoryError e) {
                        showToast(getString(R.string.too_big_pic));
                        e.printStackTrace();
                        finish();
                        return;
                    }
                } else {
                    if (outHeight > maxSize) {
                        LogUtils.i(TAG, "高大于最大值");
                        // Portrait or square images are limited on their height by the same rule.
                        // For example, a 3000-pixel height gives 3000 / 1920 ≈ 1.56, log2 ≈ 0.64,
                        // ceiling 1, so a factor of 2.
                        options.inSampleSize = (int) Math.pow(2.0D, Math.ceil(Math
                                .log10(outHeight / maxSize)
                                / Math.log10(2.0D)));
                        LogUtils.i(TAG, "options.inSampleSize=" + options.inSampleSize);
                    }

                    options.inJustDecodeBounds = false;
                    try {
                        bitmap = BitmapFactory.decodeFile(photoPath, options);
                        bitmap=FileUtil.rotaingImageView(degree, bitmap);
                        outWidth = bitmap.getWidth();
                        outHeight = bitmap.getHeight();
                    } catch (OutOfMemoryError e) {
                        showToast(getString(R.string.too_big_pic));
                        e.printStackTrace();
                        finish();
                        return;
                    }
                }
                LogUtils.i(TAG, "处理后：options.outWidth=" + outWidth);
                LogUtils.i(TAG, "处理后：options.outHeight=" + outHeight);
                LogUtils.i(TAG, "处理后：btp.getWidth()=" + bitmap.getWidth());
                LogUtils.i(TAG, "处理后：btp.getHeight()=" + bitmap.getHeight());

                ViewGroup.LayoutParams para = photoView.getLayoutParams();
                // The preview fills the screen width and keeps the aspect ratio, and multiplying
                // before dividing keeps integer precision. For example, a 1000×750 bitmap on a
                // 1080-pixel-wide screen gives a height of 750 × 1080 / 1000 = 810.
                height = outHeight * DisPlayUtil.getWidth(PhoneApplication.mContext) / outWidth;
                width = DisPlayUtil.getWidth(PhoneApplication.mContext);
                para.height = height;
                para.width = width;
                photoView.setLayoutParams(para);
                BitmapDrawable bd = new BitmapDrawable(bitmap);
                photoView.setBackgroundDrawable(bd);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Recycling frees the preview's pixel memory as the activity goes away, and clearing the
        // field leaves no reference to the recycled bitmap.
        if (bitmap!=null) {
            LogUtils.i(TAG, "销毁btp");
            bitmap.recycle();
            bitmap=null;
        }
        super.onDestroy();
    }
}
