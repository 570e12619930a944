package cn.dorsavex.app.student.ui.view.wheel;

/**
 * 地址改变监听器
 */
public interface OnAddressChangeListener {

	/**
	 * 确定选择时调用
	 * 
	 * @param ptpositionCIndex 当前省索引
	 * @param cityPositionIndex 当前市索引
	 */
	void onAddressChange(int ptpositionCIndex, int cityPositionIndex);
}
