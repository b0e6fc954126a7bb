/*
 * Loads avatar, authentication-badge and general images into ImageViews. Non-blank URLs go through
 * the shared Universal Image Loader instance. Its display options set placeholder, empty-URI and
 * failure drawables, in-memory caching, EXIF-based rotation and RGB_565 bitmaps. Blank URLs set a
 * local drawable directly without touching the loader. The options are rebuilt on every call and
 * kept in static fields.
 */
package com.ixdavex.bybaselib.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ixdavex.bybaselib.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HeadImageUtil {

	/**
	 * One loader for the whole process; the library requires ImageLoader.init to have run before
	 * displayImage is first called.
	 */
	private final static ImageLoader imageLoader = ImageLoader.getInstance();
	// 医生头像默认
	private static DisplayImageOptions optionsDoctorMen;
	private static DisplayImageOptions optionsDoctorWoMen;
	// 患者头像默认
	private static DisplayImageOptions optionsPatientMen;
	private static DisplayImageOptions optionsPatientWoMen;
	private static DisplayImageOptions optionsImageLoading;

	/**
	 * 显示医生头像
	 * @param ivHead
	 *            头像imageview
	 * @param imgUrl
	 *            头像地址
	 * @param sex
	 *            性别
	 */
	static public void showDoctor(ImageView ivHead, String imgUrl, String sex) {
		// Both doctor variants use the same drawable for loading, empty URI and failure, so the
		// sex only decides which options object is passed.
		optionsDoctorMen = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_head_doctor_men) // 加载时默认图片
				.showImageForEmptyUri(R.drawable.default_head_doctor_men).showImageOnFail(R.drawable.default_head_doctor_men)
				.cacheInMemory(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		optionsDoctorWoMen = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_head_doctor_men) // 加载时默认图片
				.showImageForEmptyUri(R.drawable.default_head_doctor_men).showImageOnFail(R.drawable.default_head_doctor_men)
				.cacheInMemory(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		if (StringUtils.isNotBlank(imgUrl)) {
			// StringUtils.getSex normalizes the value before it is compared with "女" (female); any
			// other result takes the else branch.
			if (StringUtils.isEqual("女", StringUtils.getSex(sex))) {
				imageLoader.displayImage(imgUrl, ivHead, optionsDoctorWoMen);
			} else {
				imageLoader.displayImage(imgUrl, ivHead, optionsDoctorMen);
			}
		} else {
			// With a blank URL, no load request is made and the default drawable is set directly
			// on the view.
			if (StringUtils.isEqual("女", StringUtils.getSex(sex))) {
				ivHead.setImageResource(R.drawable.default_head_doctor_men);
			} else {
				ivHead.setImageResource(R.drawable.default_head_doctor_men);
			}

		}
	}

	/**
	 * 显示患者头像
	 * 
	 * @param ivHead
	 *            头像imageview
	 * @param imgUrl
	 *            头像地址
	 * @param sex
	 *            性别
	 */
	static public void showPatient(ImageView ivHead, String imgUrl, String sex) {
		// Same option pattern as showDoctor, using the patient default drawable for every state.
		optionsPatientMen = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_patient_head_men) // 加载时默认图片
				.showImageForEmptyUri(R.drawable.default_patient_head_men).showImageOnFail(R.drawable.default_patient_head_men)
				.cacheInMemory(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		optionsPatientWoMen = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_patient_head_men) // 加载时默认图片
				.showImageForEmptyUri(R.drawable.default_patient_head_men).showImageOnFail(R.drawable.default_patient_head_men)
				.cacheInMemory(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		if (StringUtils.isNotBlank(imgUrl)) {
			if (StringUtils.isEqual("女", StringUtils.getSex(sex))) {
				imageLoader.displayImage(imgUrl, ivHead, optionsPatientWoMen);
			} else {
				imageLoader.displayImage(imgUrl, ivHead, optionsPatientMen);
			}
		} else {
			if (StringUtils.isEqual("女", StringUtils.getSex(sex))) {
				ivHead.setImageResource(R.drawable.default_patient_head_men);
			} else {
				ivHead.setImageResource(R.drawable.default_patient_head_men);
			}
		}
	}

	/**
	 * 显示认证
	 * 
	 * @param ivAuth
	 *            认证imageview
	 * @param status
	 *            认证状态
	 * @param doctorType
	 *            认证类型
	 */
	static public void showDoctorAuth(ImageView ivAuth, String status, String doctorType) {
		// Only status "2" shows a type badge: type "1" or "3" gives icon_auth, "2" gives
		// icon_auth_health, and "4" gives icon_auth_ctm. Any other type under status "2" leaves
		// the view's current image unchanged. Every other status shows icon_auth_un.
		if (StringUtils.isEqual("2", status)) {
			if (StringUtils.isEqual("1", doctorType) || StringUtils.isEqual("3", doctorType)) {
				ivAuth.setImageResource(R.drawable.icon_auth);
			} else if (StringUtils.isEqual("2", doctorType)) {
				ivAuth.setImageResource(R.drawable.icon_auth_health);
			} else if (StringUtils.isEqual("4", doctorType)) {
				ivAuth.setImageResource(R.drawable.icon_auth_ctm);
			}
		} else {// 未认证
			ivAuth.setImageResource(R.drawable.icon_auth_un);
		}
	}

	/**
	 * 显示整体图片
	 * 
	 * @param ivHead
	 *            整体图片
	 * @param imgUrl
	 *            整体图片地址
	 */
	static public void showImage(ImageView ivHead, String imgUrl) {
		// The loader's loading, empty and failure states all show blankpage_logo.
		optionsImageLoading = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.blankpage_logo) // 加载时默认图片
				.showImageForEmptyUri(R.drawable.blankpage_logo).showImageOnFail(R.drawable.blankpage_logo).cacheInMemory(true)
				.considerExifParams(true) // 按照EXIF值确定旋转方向

				.bitmapConfig(Bitmap.Config.RGB_565).build();
		if (StringUtils.isNotBlank(imgUrl)) {
			imageLoader.displayImage(imgUrl, ivHead, optionsImageLoading);
		} else {
			// A blank URL uses content_image_loading, a different drawable from the loader's
			// placeholders.
			ivHead.setImageResource(R.drawable.content_image_loading);
		}
	}

}
