/*
 * Runs the drawing screen. Buttons drive a PainterView: they pick brush, spray or eraser, load a
 * gallery image as the background, clear the canvas, and save the drawing as a PNG in the media
 * store or as a PDF on external storage. Tool flags, color and sizes live in a ModelThemePath that
 * is read from and written back to SharedPrefThemePath, and updateThemePath and changeColorButton
 * derive the painter settings and button tints from that stored state. Storage and gallery actions
 * check permissions first and resume in onRequestPermissionsResult or onActivityResult, keyed by
 * request codes from Constants.
 */
package com.app.manager.painter;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.pdf.PdfDocument;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.app.manager.painter.Storage.ModelThemePath;
import com.app.manager.painter.Storage.SharedPrefThemePath;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import io.github.florent37.shapeofview.shapes.DottedEdgesCutCornerView;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

public class MainActivity extends AppCompatActivity {

    /**
     * Set to this in onCreate before initView; listeners, dialogs and SharedPrefThemePath all
     * receive it as their context.
     */
    private Activity activity;

    /**
     * The drawing surface; tool, size and color are pushed into it by updateThemePath and the
     * three tool methods.
     */
    private PainterView mPainter;
    private RelativeLayout parentPainter;
    /**
     * Options panel whose visibility toggles against btn_more; back closes it before it leaves the
     * screen.
     */
    private DottedEdgesCutCornerView parent_option_top;

    private ImageButton btn_brush, btn_spray, btn_erase, btn_color, btn_more;

    /**
     * Cached from the stored theme by updateThemePath; toolBrush and toolSpray reapply it, while
     * toolErase paints white instead.
     */
    private int color_brush;
    private float size_brush;
    private float size_eraser;

    /**
     * Mutated by the tool methods and saved back after each change; updateThemePath and
     * changeColorButton each replace it with whatever getThemePath returns.
     */
    private ModelThemePath modelThemePath;

    /**
     * Points at the most recently created instance; it is assigned in onCreate and not cleared
     * anywhere in this class.
     */
    public static MainActivity mInstance;

//___________________________________________ Override Method _________________________________________

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        // Both references must be set before initView and updateThemePath, which hand activity to
        // the listeners and to SharedPrefThemePath.
        activity = this;
        mInstance = this;
        initView();
        // updateThemePath needs btn_color and mPainter found by initView, so this order matters;
        // changeColorButton then tints the tool buttons from the same stored state.
        updateThemePath();
        changeColorButton();

        // Window.setNavigationBarColor exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary));
        }

        // Shows the rating prompt only once the launch and interval conditions in setRating are
        // met.
        setRating();
    }

    /**
     * Request codes match those passed to requestPermissions: WRITE_EXTERNAL_STORAGE saves a PNG,
     * WRITE_EXTERNAL_STORAGE_PDF a PDF, READ_EXTERNAL_STORAGE loads an image. An empty result, as
     * from an interrupted request, counts as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {

            case Constants.WRITE_EXTERNAL_STORAGE:
                // Each request asks for a single permission, so only the first result is checked.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    saveImagePng();
                } else {
                    Toast.makeText(activity, getResources().getString(R.string.str_msg_storage), Toast.LENGTH_SHORT).show();
                }
                break;
            case Constants.READ_EXTERNAL_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadImageFromGallery();
                } else {
                    Toast.makeText(activity, getResources().getString(R.string.str_msg_storage), Toast.LENGTH_SHORT).show();
                }
                break;
            case Constants.WRITE_EXTERNAL_STORAGE_PDF:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    prepareToPdf();
                } else {
                    Toast.makeText(activity, getResources().getString(R.string.str_msg_storage), Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {

            // A null intent shows the load-error toast whatever the request code or result code.
            if (data == null){
                Toast.makeText(activity, getResources().getString(R.string.str_error_load_image), Toast.LENGTH_SHORT).show();
            }else if (requestCode == Constants.PICK_IMAGE && resultCode == RESULT_OK) {
                loadInputStream(data);
            }

        } catch (IOException e) {
            // Failures to open or close the picked content land here and are reported with the
            // same toast as a null intent.
            Log.e(MainActivity.class.getSimpleName(), "Erro to load image from gallery", e);
            Toast.makeText(activity, getResources().getString(R.string.str_error_load_image), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onBackPressed() {
        // When the options panel is open, back closes it and restores btn_more instead of leaving;
        // only the next press reaches super.
        if(parent_option_top.getVisibility() == View.VISIBLE){

            btn_more.setVisibility(View.VISIBLE);
            parent_option_top.setVisibility(View.GONE);
            AnimationViews.getInstance(activity).FadeOut(parent_option_top);

        } else{
            super.onBackPressed();
        }
    }

    /**
     * Every clickable view shares onClickListener, which dispatches on view id. The painter is
     * registered too, but no case matches its id, so a click on it only plays the fade animation.
     */
    private void initView() {

        parent_option_top = findViewById(R.id.parent_option_top);
        parentPainter = findViewById(R.id.parent_painter);
        mPainter = findViewById(R.id.painter);

        btn_brush = findViewById(R.id.btn_brush);
        btn_spray  = findViewById(R.id.btn_spray);
        btn_erase = findViewById(R.id.btn_erase);
        btn_more  = findViewById(R.id.btn_more);

        ImageButton btn_info  = findViewById(R.id.btn_info);
        ImageButton btn_load_image = findViewById(R.id.load_image_btn);
        ImageButton btn_save = findViewById(R.id.save_btn);
        btn_color =  findViewById(R.id.chose_color_btn);
        ImageButton btn_clear = findViewById(R.id.btn_clear);
        ImageButton btn_share = findViewById(R.id.share_btn);
        ImageButton btn_rate = findViewById(R.id.btn_rate);

        btn_brush.setOnClickListener(onClickListener);
        btn_spray.setOnClickListener(onClickListener);
        btn_erase.setOnClickListener(onClickListener);
        btn_info.setOnClickListener(onClickListener);

        btn_load_image.setOnClickListener(onClickListener);
        btn_save.setOnClickListener(onClickListener);
        btn_color.setOnClickListener(onClickListener);
        btn_clear.setOnClickListener(onClickListener);

        btn_share.setOnClickListener(onClickListener);
        btn_rate.setOnClickListener(onClickListener);

        btn_more.setOnClickListener(onClickListener);

        mPainter.setOnClickListener(onClickListener);

    }

    /**
     * Reloads the saved color and sizes into the fields, sets the painter up for the saved tool
     * (white at the eraser size for the eraser), and tints the color button with the brush color.
     */
    public void updateThemePath() {

        modelThemePath = SharedPrefThemePath.getInstance(activity).getThemePath();

        color_brush =  modelThemePath.getColorBrush();
        size_brush =  modelThemePath.getSizeBrush();
        size_eraser =  modelThemePath.getSizeEraser();

        // SRC_ATOP keeps the icon's shape and fills it with the brush color, so the button shows
        // the current color.
        btn_color.setColorFilter(color_brush, android.graphics.PorterDuff.Mode.SRC_ATOP);

        // The eraser is not a tool type of its own: it is the brush tool painting white at the
        // eraser size, so isEraser changes only size and color here.
        mPainter.setCurrentTool(modelThemePath.isSpray() ? ToolType.SPRAY : ToolType.BRUSH);
        mPainter.setBrushSize(modelThemePath.isEraser() ? size_eraser : size_brush);
        mPainter.setColor(modelThemePath.isEraser() ? Color.WHITE : color_brush);

        // Bounces the whole root view as visual feedback; onResume and the clear button play the
        // same animation.
        YoYo.with(Techniques.Bounce).duration(700).repeat(0).playOn(parentPainter.getRootView());
    }

    /**
     * Tints each of the three tool buttons red when its flag is set in the stored theme and in the
     * tint color otherwise. The tool methods set exactly one flag before calling this, so one
     * button shows as selected.
     */
    private void changeColorButton() {

        modelThemePath = SharedPrefThemePath.getInstance(activity).getThemePath();

        int color_not_selected = getResources().getColor(R.color.colorTint);
        int color_selected = Color.parseColor("#ff0000");

        if (modelThemePath.isBrush()) {
            btn_brush.setColorFilter(color_selected, android.graphics.PorterDuff.Mode.SRC_ATOP);
        } else {
            btn_brush.setColorFilter(color_not_selected, android.graphics.PorterDuff.Mode.SRC_ATOP);
        }

        if (modelThemePath.isSpray()) {
            btn_spray.setColorFilter(color_selected, android.graphics.PorterDuff.Mode.SRC_ATOP);
        } else {
            btn_spray.setColorFilter(color_not_selected, android.graphics.PorterDuff.Mode.SRC_ATOP);
        }

        if (modelThemePath.isEraser()) {
            btn_erase.setColorFilter(color_selected, android.graphics.PorterDuff.Mode.SRC_ATOP);
        } else {
            btn_erase.setColorFilter(color_not_selected, android.graphics.PorterDuff.Mode.SRC_ATOP);
        }

    }

    /**
     * After any case, and also for ids with no case, the tapped view plays a fade-in.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            switch (view.getId()) {

                case R.id.btn_brush:
                    toolBrush();
                    break;

                case R.id.btn_spray:
                    toolSpray();
                    break;

                case R.id.btn_erase:
                    toolErase();
                    break;

                case R.id.load_image_btn:
                    loadImage();
                    break;

                case R.id.save_btn:
                    dialogSaveFileAs();
                    break;

                case R.id.chose_color_btn:
                    // No result is awaited here; this class re-reads the stored color only when
                    // updateThemePath runs.
                    startActivity(new Intent(activity, CustomOptionActivity.class));
                    break;

                case R.id.btn_clear:
                    // Besides startNew on the painter, setBackground(null) removes any image that
                    // setBackgroundImage placed behind the drawing.
                    mPainter.startNew();
                    mPainter.setBackground(null);
                    YoYo.with(Techniques.Bounce).duration(700).repeat(0).playOn(parentPainter.getRootView());
                    break;

                case R.id.share_btn:
                    shareApp();
                    break;

                case R.id.btn_rate:
                    setRatingNow();
                    break;

                case R.id.btn_info:
                    startActivity(new Intent(activity, InfoActivity.class));
                    break;

                case R.id.btn_more:
                    // Opening the panel hides btn_more; onBackPressed reverses both steps.
                    parent_option_top.setVisibility(View.VISIBLE);
                    btn_more.setVisibility(View.GONE);
                    AnimationViews.getInstance(activity).FadeIn(parent_option_top);
                    break;

            }

            YoYo.with(Techniques.FadeIn).duration(700).repeat(0).playOn(view);
        }
    };

    private void loadImage() {
        // When permission is missing, the request goes out with READ_EXTERNAL_STORAGE and the flow
        // resumes in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, Constants.READ_EXTERNAL_STORAGE);
        } else {
            loadImageFromGallery();
        }
    }

    private void loadImageFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // PICK_IMAGE must match the check in onActivityResult.
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), Constants.PICK_IMAGE);
    }

    /**
     * The finally block closes the buffered wrapper and then the raw stream, if one was returned,
     * whether or not decoding succeeded.
     */
    private void loadInputStream(Intent data) throws IOException {
        InputStream inputStream = activity.getContentResolver().openInputStream(data.getData());
        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);

        try {
            setBackgroundImage(bufferedInputStream);
        } finally {
            bufferedInputStream.close();
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

    /**
     * decodeStream returns null for data it cannot decode; in that case the painter's background
     * stays as it was and no message is shown.
     */
    private void setBackgroundImage(BufferedInputStream bufferedInputStream) {
        Bitmap bitmap = BitmapFactory.decodeStream(bufferedInputStream);
        if (bitmap != null) {
            BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
            mPainter.setBackgroundDrawable(bitmapDrawable);
        }
    }

    /**
     * Each tool method sets exactly one of the three flags true, saves the model, configures the
     * painter, and then refreshes the tints. The save must come before changeColorButton, which
     * re-reads the model from storage.
     */
    private void toolBrush() {

        modelThemePath.setBrush(true);
        modelThemePath.setSpray(false);
        modelThemePath.setEraser(false);
        SharedPrefThemePath.getInstance(activity).setThemePath(modelThemePath);

        mPainter.setCurrentTool(ToolType.BRUSH);
        mPainter.setBrushSize(size_brush);
        mPainter.setColor(color_brush);

        changeColorButton();

    }

    /**
     * Sets only the tool and the color; the brush size stays whatever the painter currently holds.
     */
    private void toolSpray() {

        modelThemePath.setBrush(false);
        modelThemePath.setSpray(true);
        modelThemePath.setEraser(false);
        SharedPrefThemePath.getInstance(activity).setThemePath(modelThemePath);

        mPainter.setCurrentTool(ToolType.SPRAY);
        mPainter.setColor(color_brush);

        changeColorButton();

    }

    /**
     * Erasing is brushing in white at size_eraser; setErase is switched on and back off around the
     * color and size changes, and the tool ends as BRUSH.
     */
    private void toolErase() {

        modelThemePath.setBrush(false);
        modelThemePath.setSpray(false);
        modelThemePath.setEraser(true);
        SharedPrefThemePath.getInstance(activity).setThemePath(modelThemePath);

        mPainter.setErase(true);
        mPainter.setColor(Color.WHITE);
        mPainter.setBrushSize(size_eraser);
        mPainter.setErase(false);
        mPainter.setCurrentTool(ToolType.BRUSH);

        changeColorButton();

    }

    /**
     * On OK, a missing write permission sends a request with code WRITE_EXTERNAL_STORAGE that
     * resumes in onRequestPermissionsResult; otherwise saving starts at once. Cancel only closes
     * the dialog.
     */
    private void saveAsPng() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setTitle(getResources().getString(R.string.str_save_drawer));
        alertDialogBuilder.setMessage(getResources().getString(R.string.str_msg_save_drawing));
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.str_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, Constants.WRITE_EXTERNAL_STORAGE);
                } else {
                    saveImagePng();
                }
            }
        });
        alertDialogBuilder.setNegativeButton(getResources().getString(R.string.str_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        alertDialogBuilder.show();
    }

    /**
     * Captures the view through its drawing cache and inserts it into the media store under a
     * random UUID name plus .png; insertImage returns null when the insert fails.
     */
    private void saveImagePng() {
        mPainter.setDrawingCacheEnabled(true);
        String FileName = UUID.randomUUID().toString() + ".png";
        if (MediaStore.Images.Media.insertImage(getContentResolver(), mPainter.getDrawingCache(), FileName, "drawing") != null) {
            // Success is announced after a one-second delay, while failure is reported at once.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.str_save_img_drawer), Toast.LENGTH_SHORT).show();
                }
            }, 1000);
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.str_not_save_img_drawer), Toast.LENGTH_SHORT).show();
        }

        // Releasing the cache after each save makes the next save capture the current drawing.
        mPainter.destroyDrawingCache();
    }

    /**
     * Same flow as saveAsPng, but the request code WRITE_EXTERNAL_STORAGE_PDF routes a granted
     * permission to prepareToPdf.
     */
    public void saveAsPdf() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setTitle(getResources().getString(R.string.str_save_drawer_pdf));
        alertDialogBuilder.setMessage(getResources().getString(R.string.str_msg_save_drawing_pdf));
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.str_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, Constants.WRITE_EXTERNAL_STORAGE_PDF);
                } else {
                    prepareToPdf();
                }
            }
        });
        alertDialogBuilder.setNegativeButton(getResources().getString(R.string.str_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        alertDialogBuilder.show();
    }

    /**
     * Renders the painter into an ARGB_8888 bitmap of its current size; Bitmap.createBitmap
     * rejects a zero width or height, so the view must already be laid out.
     */
    public void prepareToPdf() {

        Bitmap bitmap = Bitmap.createBitmap(mPainter.getWidth(), mPainter.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        mPainter.draw(canvas);

        PdfDocument document = new PdfDocument();

        // Page size equals the bitmap in pixels, taken as PDF points, so a 1080 by 1500 view
        // yields a single 1080 by 1500 page numbered 1 with the bitmap drawn at its origin.
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(bitmap.getWidth(), bitmap.getHeight(), 1).create();
        PdfDocument.Page page = document.startPage(pageInfo);

        Canvas canvasPdf = page.getCanvas();

        canvasPdf.drawBitmap(bitmap, 0, 0f, null);
        document.finishPage(page);

        // Output goes into a PdfPainter folder at the root of external storage; if the folder
        // cannot be made, the failure appears when the output stream opens and is handled by the
        // catch below.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "PdfPainter");
        if (!file.exists())
            file.mkdir();

        // Takes the first ten characters of a random UUID, so a UUID starting 1b9d6bcd-bbfd gives
        // 1b9d6bcd-b.pdf.
        String targetPdf = UUID.randomUUID().toString().substring(0, 10) + ".pdf";
        File targetFile = new File(file, targetPdf);

        // The toast is scheduled about one second ahead, before the file is written, and dropped if
        // the write fails.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, getResources().getString(R.string.str_save_file_pdf) + " /PdfPainter/ ", Toast.LENGTH_SHORT).show();
            }
        }, 1000);

        try (FileOutputStream outputStream = new FileOutputStream(targetFile)) {
            document.writeTo(outputStream);
        } catch (IOException e) {
            e.printStackTrace();
            // Passing null removes only messages posted through this local handler, not other work
            // queued on the main looper.
            handler.removeCallbacksAndMessages(null);
            Toast.makeText(activity, getResources().getString(R.string.str_not_save_img_drawer), Toast.LENGTH_SHORT).show();
        }

        // Closed after both success and failure; the document must not be used after this.
        document.close();
    }

    /**
     * The chooser cannot be cancelled by back or an outside tap; it closes through the close text
     * or one of the two format buttons, each of which opens its confirmation dialog first.
     */
    private void dialogSaveFileAs() {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.layout_save_chooser);
        dialog.setCancelable(false);

        LinearLayout btn_save_pdf = dialog.findViewById(R.id.btn_save_pdf);
        LinearLayout btn_save_png = dialog.findViewById(R.id.btn_save_png);

        TextView tv_close_tool_save = dialog.findViewById(R.id.tv_close_tool_save);
        tv_close_tool_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btn_save_pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveAsPdf();
                dialog.dismiss();
            }
        });

        btn_save_png.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveAsPng();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Joins two string resources around the app name and appends the Play Store link built from
     * the application id, then offers the text through a chooser.
     */
    private void shareApp() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        String shareMessage = getResources().getString(R.string.str_msg_share_1) + " ";
        shareMessage += getResources().getString(R.string.app_name) + " ";
        shareMessage += getResources().getString(R.string.str_msg_share_2) + " ";
        shareMessage += "https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID + "\n\n";
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        startActivity(Intent.createChooser(shareIntent, "choose one"));
    }

    /**
     * Unlike setRatingNow, this waits for five launches and ten days between reminders;
     * showRateDialogIfMeetsConditions compares the library's stored counters with these
     * thresholds.
     */
    private void setRating() {

        AppRate.with(this)
                .setInstallDays(0)
                .setLaunchTimes(5)
                .setRemindInterval(10)
                .setShowLaterButton(true)
                .setDebug(false)
                .setOnClickButtonListener(new OnClickButtonListener() {
                    @Override
                    public void onClickButton(int which) {
                        Log.d(MainActivity.class.getName(), Integer.toString(which));
                    }
                })
                .monitor();

        AppRate.showRateDialogIfMeetsConditions(this);

    }

    /**
     * A tap reconfigures the library with a one-launch threshold and no remind interval, then asks
     * it to show the dialog if its conditions now hold.
     */
    private void setRatingNow() {

        AppRate.with(this)
                .setInstallDays(0)
                .setLaunchTimes(1)
                .setRemindInterval(0)
                .setShowLaterButton(true)
                .setDebug(false)
                .setOnClickButtonListener(new OnClickButtonListener() {
                    @Override
                    public void onClickButton(int which) {
                        Log.d(MainActivity.class.getName(), Integer.toString(which));
                    }
                })
                .monitor();

        AppRate.showRateDialogIfMeetsConditions(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Plays each time the screen returns to the front, including after InfoActivity or the
        // color screen closes.
        YoYo.with(Techniques.Bounce).duration(700).repeat(0).playOn(parentPainter.getRootView());
    }


}
