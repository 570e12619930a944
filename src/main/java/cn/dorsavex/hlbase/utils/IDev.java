/*
 * Contract supplying Dev_MountInfo.DevInfo for the internal and external storage cards.
 */
package cn.dorsavex.hlbase.utils;

interface IDev {
	/** 获取内置卡信息 **/
	Dev_MountInfo.DevInfo getInternalInfo();

	/** 获取外置卡信息 **/
	Dev_MountInfo.DevInfo getExternalInfo();
}
