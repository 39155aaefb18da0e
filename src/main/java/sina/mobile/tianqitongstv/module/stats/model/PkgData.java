/*
 * Plain holder for one app package's details, filled through setters and read through getters or
 * toString; apart from toString, each method reads or writes a single field.
 */
package sina.mobile.tianqitongstv.module.stats.model;

import android.graphics.drawable.Drawable;

/**
 * APP信息数据
 */
public class PkgData {
	private int versionCode;
	private String versionName;
	private String packageName;
	private String name;
	private Drawable icon;
	private long date;
	private long size;
	private boolean isSysApp;
	private boolean isActive;

	private String publicSourceDir;
	private String apkMd5;
	private String signMd5;

	{
		// Name, package and version name start as empty strings, so their getters return "" until
		// set; date and size take Java's zero default, while icon, publicSourceDir, apkMd5 and
		// signMd5 start as null.
		this.versionCode = 0;
		this.versionName = "";
		this.packageName = "";
		this.name = "";
		this.isSysApp = false;
		this.isActive = false;
	}

	/**
	 * 获取APP版本
	 * 
	 * @return
	 */
	public int getVersionCode() {
		return versionCode;
	}

	/**
	 * 设置APP版本
	 * 
	 * @param versionCode
	 */
	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	/**
	 * 获取APP名称
	 * 
	 * @return
	 */
	public String getName() {
		return name;
	}

	/**
	 * 设置APP名称
	 * 
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 获取去APP版本名称
	 * 
	 * @return
	 */
	public String getVersionName() {
		return versionName;
	}

	/**
	 * 设置APP版本名称
	 * 
	 * @param versionName
	 */
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	/**
	 * 获取APP包名
	 * 
	 * @return
	 */
	public String getPackageName() {
		return packageName;
	}

	/**
	 * 设置APP包名
	 * 
	 * @param packageName
	 */
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	/**
	 * 获取是否是系统APP
	 * 
	 * @return
	 */
	public boolean isSysAppFlag() {
		return isSysApp;
	}

	/**
	 * 设置是否是系统APP
	 * 
	 * @param sysApp
	 */
	public void setSysApp(boolean sysApp) {
		this.isSysApp = sysApp;
	}

	/**
	 * 获取APP包大小
	 * 
	 * @return
	 */
	public long getSize() {
		return size;
	}

	/**
	 * 设置APP包大小
	 * 
	 * @param size
	 */
	public void setSize(long size) {
		this.size = size;
	}

	/**
	 * 获取APP包日期
	 * 
	 * @return
	 */
	public long getDate() {
		return date;
	}

	/**
	 * 设置APP包日期
	 * 
	 * @param date
	 */
	public void setDate(long date) {
		this.date = date;
	}

	/**
	 * publicSourceDir and signMd5 have setters but no getters here; toString is where they are
	 * read.
	 */
	public void setPublicSourceDir(String publicSourceDir) {
		this.publicSourceDir = publicSourceDir;
	}

	public void setSignMd5(String signMd5) {
		this.signMd5 = signMd5;
	}

	@Override
	public String toString() {
		// Prints every field, including the icon Drawable through its own toString; fields never
		// set show as null, 0 or false.
		return "PkgData [versionCode=" + versionCode + ", versionName="
				+ versionName + ", packageName=" + packageName + ", name="
				+ name + ", icon=" + icon + ", date=" + date + ", size="
				+ size + ", isSysApp=" + isSysApp + ", isActive=" + isActive
				+ ", publicSourceDir=" + publicSourceDir + ", apkMd5=" + apkMd5
				+ ", signMd5=" + signMd5 + "]";
	}

}
