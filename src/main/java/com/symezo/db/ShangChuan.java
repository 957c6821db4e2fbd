/*
 * Lets the user pick a gallery picture, saves a compressed copy to external storage and uploads it
 * on a background thread. oncl opens a dialog whose album button stamps newid and launches the
 * picker. onActivityResult then decodes the image, writes it under localTempImgDir as newid.jpg,
 * shows a 200x200 thumbnail and uploads that same file. handler1 receives the server reply and on
 * success stores it, minus its ok& prefix, in imgid. Because newid ties these steps together, the
 * picker must be opened through oncl before a result arrives.
 */
package com.symezo.db;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.hyphenate.chatuidemo.R;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.belderio.update.FileUtil;
import com.belderio.update.IsLogin;
import com.belderio.update.MyData;
import com.belderio.update.UploadUtil;

import in.srain.cube.image.CubeImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 上传图片到服务器
 *
 */
public class ShangChuan extends Activity {
    /**
     * Read once when the activity is created, so the album button checks storage as it was then,
     * not at the moment of the click.
     */
    final String start = Environment.getExternalStorageState();
    AlertDialog.Builder builder;
    private byte[] mContent;
    private CubeImageView zhaopian;
    String path;
    String q;
    /**
     * Static so that initImageLoader can install it as the default options; onCreate builds it
     * before calling initImageLoader, and that order must be kept.
     */
    static DisplayImageOptions options;
    /**
     * Built with the no-argument constructor while the activity is created, so it runs on the main
     * thread and can show toasts for replies posted from the upload thread.
     */
    private Handler handler1 = new Handler() {
        @Override
        @SuppressLint("ShowToast")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 333:
                    // Any reply containing jpg counts as success; replace removes every ok&
                    // occurrence, so a reply of ok&abc.jpg leaves imgid as abc.jpg.
                    if (msg.obj.toString().trim().contains("jpg")) {
                        Toast.makeText(getApplication(), "上传成功！", Toast.LENGTH_SHORT).show();
                        String str1 = msg.obj.toString().trim();
                        str1 = str1.replace("ok&", "");
                        imgid = str1;
                    } else {
                        Toast.makeText(getApplication(), "提交失败！", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    break;
                default:
                    break;
            }
        }
    };
    String imgid = "";
    private String localTempImgDir = "/wuba/chaoshi";// 存放照片的文件夹
    private String saveDir = Environment.getExternalStorageDirectory().getPath() + "/wuba/chaoshi";// 保存的确切位置
    /**
     * Base name of the file to upload: set by the album button, then read both when the image is
     * saved and inside the upload thread.
     */
    private String newid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuce);
        zhaopian = (CubeImageView) findViewById(R.id.zhuce_image_shangchuantupian);
        // One drawable covers the loading, empty-URI and failure states; images are subsampled by
        // whole-number factors, decoded at four bytes per pixel and drawn with corners rounded by
        // 8 pixels.
        options = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .showStubImage(R.drawable.shenwukong120x120). showImageForEmptyUri(R.drawable.shenwukong120x120)
                .showImageOnFail(R.drawable.shenwukong120x120).bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new RoundedBitmapDisplayer(8)).build();
        initImageLoader(getApplicationContext());
    }

    /**
     * Configures the shared ImageLoader with five threads at priority 4, cached images capped at
     * 150x150, an 8 MiB memory cache (8,388,608 bytes), a 50 MiB disk cache of at most 1000
     * hash-named files, and a 500 ms connect and 5000 ms read timeout.
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        config.threadPriority(4);
        config.memoryCacheExtraOptions(150, 150);
        config.discCacheExtraOptions(150, 150, Bitmap.CompressFormat.JPEG, 75, null);
        config.memoryCacheSize(8 * 1024 * 1024);
        config.threadPoolSize(5);
        config.discCacheSize(50 * 1024 * 1024);
        config.discCacheFileCount(1000);
        config.denyCacheImageMultipleSizesInMemory();
        config.discCacheFileNameGenerator(new HashCodeFileNameGenerator());
        config.imageDownloader(new BaseImageDownloader(context, 500, 5 * 1000));
        config.defaultDisplayImageOptions(options);
        ImageLoader.getInstance().init(config.build());

    }

    /**
     * The pattern gives 14 digits, with hh as a 12-hour clock, so 14:05:09 becomes 020509 in the
     * time part; the output holds no whitespace for the strip to remove.
     */
    public static String timenow() {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
        String date = sDateFormat.format(new Date()).replaceAll("\\s", "");
        return date;
    }

    public void oncl(View v) {
        switch (v.getId()) {
            case R.id.zhuce_image_shangchuantupian:
                builder = new AlertDialog.Builder(this);
                builder.setTitle("上传照片");
                builder.setNeutralButton("相机", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new Thread() {
                            @Override
                            public void run() {

                            }
                        }.start();
                    }

                });
                builder.setNegativeButton("相册", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (start.equals(Environment.MEDIA_MOUNTED)) {
                            String timestamp = timenow();
                            // newid is the 14-digit stamp plus one digit from 0 to 9, since
                            // Math.random()*10 lies in [0,10) and the cast truncates; it is set
                            // before the picker opens because onActivityResult names files with
                            // it.
                            newid = timestamp + String.valueOf((int) (Math.random() * 10));
                            Intent getImage = new Intent(Intent.ACTION_PICK);
                            getImage.setType("image/*");
                            startActivityForResult(getImage, 0);
                        }
                    }
                });
                builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
                break;
        }
    }

    /*
     * 通过输入流获取byte数组
     */
    public static byte[] readStream(InputStream inStream) throws Exception {
        // Copies the stream in 1024-byte chunks until read returns -1, so an empty stream yields
        // an empty array; inStream is closed here, so the caller must not reuse it.
        byte[] buffer = new byte[1024];
        int len = -1;
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        byte[] data = outStream.toByteArray();
        outStream.close();
        inStream.close();
        return data;
    }

    /**
     * Returns null for null bytes, and BitmapFactory also returns null for bytes it can't decode;
     * a null opts means default decoding.
     */
    public static Bitmap getPicFromBytes(byte[] bytes, BitmapFactory.Options opts) {
        if (bytes != null)
            if (opts != null) {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
                        opts);
            } else {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        return null;
    }

    /**
     * 缩放图片到指定宽高
     *
     * @param bm        原图
     * @param newWidth  新宽度
     * @param newHeight 新高度
     * @return 新的bitmap
     */
    public static Bitmap scaleImg(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        Log.i("gao", width + "");
        int height = bm.getHeight();
        Log.i("gao", height + "");
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix,
                true);
        return newbm;
    }

    @SuppressLint("SdCardPath")
    public static String local(Bitmap icon, String name) {
        String filePath = null;
        // save file
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return filePath;
        }

        File file = new File(Environment.getExternalStorageDirectory()
                .getPath() + "/cs/");
        if (!file.exists()) {
            file.mkdirs();
        }

        filePath = Environment.getExternalStorageDirectory().getPath()
                + "/cs/" + name + ".jpg";

        try {
            FileOutputStream fos = new FileOutputStream(filePath);

            if (icon.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                fos.flush();
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return filePath;
        }
        return filePath;
    }

    /*
     * 选择图片后的回调
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        if (requestCode == 0) {
            Uri uri;
            try {
                // A cancelled pick delivers null data, so getData throws here and the catch
                // returns before any state changes.
                uri = data.getData();// 取消选择时 data 为空
            } catch (Exception e) {
                return;
            }
            ContentResolver resolver = this.getContentResolver();
            // Read failures are only logged; decoding then uses mContent as it stands, and null
            // bytes make the check below end the method.
            try {
                mContent = readStream(resolver.openInputStream(Uri.parse(uri.toString())));

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Bitmap myBitmap = getPicFromBytes(mContent, null);
            if (myBitmap == null) {
                return;
            }
            FileOutputStream bout = null;
            try {
                // The folder must exist before the FileOutputStream can open; the name comes from
                // newid so the upload thread finds this same file.
                new File(Environment.getExternalStorageDirectory() + "/" + localTempImgDir).mkdirs();
                bout = new FileOutputStream(Environment.getExternalStorageDirectory() + "/" + localTempImgDir + "/" + newid + ".jpg");
                // Both sides are divided by 0.8, which multiplies them by 1.25: an 800x600 bitmap
                // is passed 1000.0 and 750.0.
                myBitmap = FileUtil.zoomBitmap(myBitmap,
                        myBitmap.getWidth() / 0.8, myBitmap.getHeight() / 0.8);
                // This quality-60 file is the one that gets uploaded; the finally block flushes
                // and closes the stream even if compress fails.
                myBitmap.compress(Bitmap.CompressFormat.JPEG, 60, bout);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (bout != null) {
                    try {
                        bout.flush();
                        bout.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // HH gives a 24-hour stamp to name the second copy, which local writes at full
            // quality; its path goes into the path field.
            SimpleDateFormat sDateFormat_r = new SimpleDateFormat("yyyyMMddHHmmss");
            Date date_r = new Date();
            String fileStamp_r = sDateFormat_r.format(date_r);

            // Both the thumbnail and the /cs/ copy are made from myBitmap before it is recycled
            // below; recycling first would leave them reading a dead bitmap.
            Bitmap thumb = scaleImg(myBitmap, 200, 200);
            path = local(myBitmap, fileStamp_r);

            BitmapDrawable bd = new BitmapDrawable(thumb);
            if (null != myBitmap && !myBitmap.isRecycled()) {
                // 回收
                myBitmap.recycle();
            }
            zhaopian.setVisibility(View.VISIBLE);
            zhaopian.setBackgroundDrawable(bd);

            q = "c";// 店铺
            // The upload runs off the main thread and passes its reply to handler1 as message 333,
            // where the toasts and the imgid update happen.
            new Thread() {
                @Override
                public void run() {
                    File file = new File(
                            Environment.getExternalStorageDirectory() + "/" + localTempImgDir + "/" + newid + ".jpg");
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("q", q);
                    // q is sent twice, as a form parameter and in the URL after the uid from
                    // IsLogin.
                    String result = UploadUtil.uploadFile(file,
                            MyData.getHighway_OUT_URL() + "upsfz" + "/uid="
                                    + IsLogin.getId(ShangChuan.this) + "&q="
                                    + q, params, ShangChuan.this);

                    Message msg = new Message();
                    msg.obj = result;
                    msg.what = 333;
                    msg.obj = result;
                    handler1.sendMessage(msg);

                }
            }.start();
        }
    }
}
