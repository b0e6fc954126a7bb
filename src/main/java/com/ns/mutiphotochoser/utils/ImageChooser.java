/*
 * Gets picture file paths for an Activity, either from the camera or from a multi-photo chooser
 * screen. choosePictureToNumber and choosePictureToCamera first check the camera permission and
 * show a dialog leading to the app's settings page if it is missing. A camera start records its
 * target file in fileUpload; a chooser start uses request code 1129. The Activity must then pass
 * its result to onActivityResult here, which compresses each picture into a new temp file and
 * returns the paths.
 */
package com.ns.mutiphotochoser.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.ixdavex.bybaselib.Sharepre.UserDao;
import com.ixdavex.bybaselib.app.AppConstants;
import com.ixdavex.bybaselib.util.CommonUtils;
import com.ixdavex.bybaselib.util.DeviceUtil;
import com.ixdavex.bybaselib.util.ImageUtils;
import com.ixdavex.bybaselib.util.Logger;
import com.ixdavex.bybaselib.util.PopupUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class ImageChooser {
	/**
	 * Camera target file, set before the camera starts and read in onActivityResult, where it is
	 * replaced by the compressed copy if compression succeeds.
	 */
	File fileUpload;
	private int CODE_TAKE_PICTURE = -1;
	private int CODE_CHOOSE_PIC = -1;
	/**
	 * Both codes are expected to differ from -1, their initial value.
	 */
	public ImageChooser(int codechoosepic,int codetakepic){
		CODE_CHOOSE_PIC=codechoosepic;
		CODE_TAKE_PICTURE=codetakepic;
		assert (-1!=CODE_CHOOSE_PIC&&-1!=CODE_TAKE_PICTURE);
	}
	/**
	 * Returns an empty list, never null, when the result is not RESULT_OK, the request code is
	 * neither known code, or the chooser result lacks the PHOTO_PATHS extra.
	 */
	public ArrayList<String> onActivityResult(int requestCode, int resultcode,Intent data,String fileUploadAbsolutePath) {
		ArrayList<String> files ;
		if (Activity.RESULT_OK == resultcode) {
			if (CODE_TAKE_PICTURE == requestCode) {
				// Name is the id without its first three characters plus the current time, e.g. id
				// P01234 at time 5000 gives 2345000.jpg; the id needs at least three characters.
				File file = new File(AppConstants.SDFILE_IMAGE_TEMP_PATH, UserDao.getPatientId().substring(3) + System.currentTimeMillis() + ".jpg");
				file.getParentFile().mkdirs();
				// fileUpload is set by a choose method on this instance, or taken from the passed
				// path when this instance was recreated. If compression fails, the uncompressed
				// capture path is returned.
				if (fileUpload == null && fileUploadAbsolutePath != null) {
					fileUpload = new File(fileUploadAbsolutePath);
				}
				boolean resultresult = ImageUtils.compressImageAndSaveToFile(fileUpload.getAbsolutePath(), file,200);
				if(resultresult){
					fileUpload=file;
				}
				files = new ArrayList<>();
				files.add(fileUpload.getAbsolutePath());
				Logger.i("Test", "fileUpload==" + fileUpload.getAbsolutePath());
				return files;
			} else {

				// Must match the request code both chooser methods start the chooser with.
				if (requestCode == 1129) {
					if (data.hasExtra("com.ns.mutiphotochoser.extra.PHOTO_PATHS")) {
						ArrayList<String> imageList = data.getStringArrayListExtra("com.ns.mutiphotochoser.extra.PHOTO_PATHS");
						files = new ArrayList<>();
						// A failed compression keeps the original path, so the list has one entry
						// per selected picture, in the chooser's order.
						for(String str:imageList){
							Log.i("Test", "选中的图片：" + str);
							File file = new File(AppConstants.SDFILE_IMAGE_TEMP_PATH, UserDao.getUserId().substring(3) + System.currentTimeMillis() + ".jpg");
							file.getParentFile().mkdirs();
							boolean resultresult = ImageUtils.compressImageAndSaveToFile(str, file,200);
							if(resultresult){
								files.add(file.getAbsolutePath());
							}else{
								files.add(str);
							}
						}
						return files;
					}
						}
				}
		}
		files = new ArrayList<>();
		return files;
	}


	/**
	 * Shows a two-item sheet: position 0 starts the camera, position 1 opens the chooser limited
	 * to picnum pictures. The broadcast asks the media scanner to scan external storage first.
	 */
	public void choosePictureToNumber(final Activity context,final int picnum){
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(Environment.getExternalStorageDirectory())));
		if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			showMissingPermissionDialog(context);
		} else {
		// Cleared so a later camera result falls back to the passed path unless a new capture sets
		// it.
		fileUpload = null;
		PopupUtil.showActionSheet(context, Arrays.asList(new String[] { "拍照", "从相册选择" }), new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				switch (position) {
					case 0:
						// Without external storage no capture file can be made, so only a toast is
						// shown.
						if (!CommonUtils.isExitsSdcard()) {
							String st = "SD卡不存在，不能拍照";
							Toast.makeText(context, st, Toast.LENGTH_LONG).show();
						} else {

							// fileUpload is assigned inside the call, so it names the capture file
							// before the camera starts.
							DeviceUtil.takePictureByCamera(context, Uri.fromFile(fileUpload = new File(AppConstants.SDFILE_IMAGE_TEMP_PATH, UserDao.getPatientId().substring(3) + System.currentTimeMillis() + ".jpg")), CODE_TAKE_PICTURE);
							fileUpload.getParentFile().mkdirs();
						}
						break;
					case 1:
						Intent intent = new Intent(AppConstants.PACKAGE_NAME + ".mutiphotochoser.promisetofight.action.CHOSE_PHOTOS");
						//最大可以选择图片数量
						intent.putExtra("com.ns.mutiphotochoser.extra.PHOTO_LIMIT",picnum);
						context.startActivityForResult(intent, 1129);
						break;
				}
			}
		}, new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {

			}
		});
		}
	}


	/**
	 * Starts the camera directly, with the same permission and storage checks as the sheet's first
	 * item.
	 */
	public void choosePictureToCamera(final Activity context){
		if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			showMissingPermissionDialog(context);
		} else {
			fileUpload = null;
			if (!CommonUtils.isExitsSdcard()) {
				String st = "SD卡不存在，不能拍照";
				Toast.makeText(context, st, Toast.LENGTH_LONG).show();
			} else {

				DeviceUtil.takePictureByCamera(context, Uri.fromFile(fileUpload = new File(AppConstants.SDFILE_IMAGE_TEMP_PATH, UserDao.getUserId().substring(3) + System.currentTimeMillis() + ".jpg")), CODE_TAKE_PICTURE);
				fileUpload.getParentFile().mkdirs();
			}
		}
	}

	/**
	 * Opens the chooser directly, with no camera permission check.
	 */
	public void choosePictureToPicture(final Activity context,final int picnum){
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(Environment.getExternalStorageDirectory())));
						Intent intent = new Intent(AppConstants.PACKAGE_NAME + ".mutiphotochoser.promisetofight.action.CHOSE_PHOTOS");
						//最大可以选择图片数量
						intent.putExtra("com.ns.mutiphotochoser.extra.PHOTO_LIMIT",picnum);
						context.startActivityForResult(intent, 1129);

	}



	/**
	 * 显示指引用户到设置中心打开权限的提示Dialog
	 */
	private void showMissingPermissionDialog(final Activity context) {
		// Cancel shows a toast; the positive button opens this app's details page in system
		// settings.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示");
		builder.setMessage("当前应用缺少拍照权限。\n\n请点击\"设置\"-\"权限\"-打开所需权限。");

		// 拒绝, 提示无法使用该功能
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				PopupUtil.toast("没有开启必要权限无法使用该功能");
			}
		});
		builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				startAppSettings(context);
			}
		});

		// The dialog closes only through one of its two buttons.
		builder.setCancelable(false);

		builder.show();
	}


	/**
	 * 启动应用的设置
	 *
	 */
	private void startAppSettings(final Activity context) {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		intent.setData(Uri.parse("package:" + context.getPackageName()));
		context.startActivity(intent);
	}
}
