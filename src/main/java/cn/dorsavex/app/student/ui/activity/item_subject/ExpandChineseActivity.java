/*
 * Shows up to three entry panels, each hidden at creation and revealed only when the category list
 * fetched from the server contains a matching sub-type. Tapping a panel opens the matching screen.
 * The presenter calls start, success or error with the API path as the tag, and success switches
 * on that tag, so only the category reply changes visibility.
 */
package cn.dorsavex.app.student.ui.activity.item_subject;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.CategoryBean;
import cn.dorsavex.app.student.ui.base.BaseActivity;
import cn.dorsavex.app.student.ui.presenter.ApiContract;
import cn.dorsavex.app.student.ui.presenter.ApiPresenter;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlview.widget.XHeader;

import java.util.ArrayList;
import java.util.List;

public class ExpandChineseActivity extends BaseActivity implements ApiContract.View {

	@BindView(R.id.sc_text)
	LinearLayout scText;
	@BindView(R.id.sc_chinese)
	LinearLayout scChinese;
	@BindView(R.id.sc_magazine)
	LinearLayout scMagazine;
	@BindView(R.id.p_header)
	XHeader header;
	//多媒体类型
	private List<CategoryBean> categoryBeenList = new ArrayList<>();

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_chinese_expand);
		ButterKnife.bind(this);

		// All three panels start hidden, so a failed or empty reply leaves none shown. Nothing in
		// this class hides a panel again once it is visible.
		scText.setVisibility(View.GONE);
		scChinese.setVisibility(View.GONE);
		scMagazine.setVisibility(View.GONE);

		// The reply to this request arrives in success under the category tag.
		new ApiPresenter(this).getCategory("80");
	}

	@Override public void start(String tag) {
		showProgress();
	}

	@Override public void success(String tag, Object data) {
		dismissDialog();
		switch (tag) {
			case "appapi/student/catlogarticle/category" : {
				// Unchecked cast: for this tag the presenter is expected to deliver a list of
				// CategoryBean. A null list leaves every panel hidden.
				categoryBeenList = (List<CategoryBean>) data;
				if (categoryBeenList != null) {
					for (int i = 0; i < categoryBeenList.size(); i++) {
						// Sub-type "38" reveals the text panel, "37" the Chinese panel and "39"
						// the magazine panel. Other values are ignored, and duplicates set the
						// same view visible again. A null sub-type throws NullPointerException in
						// the string switch.
						switch (categoryBeenList.get(i).getSubType()) {
							case "38" : {
								scText.setVisibility(View.VISIBLE);
								break;
							}
							case "37" : {
								scChinese.setVisibility(View.VISIBLE);
								break;
							}
							case "39" : {
								scMagazine.setVisibility(View.VISIBLE);
								break;
							}
						}
					}
				}
				break;
			}
		}
	}

	@Override public void error(String tag, ApiException e) {
		// When isValidationFailure reports true, the method returns without dismissing the
		// progress dialog or showing the message.
		if (isValidationFailure(e)) {
			return;
		}
		dismissDialog();
		hProgress.showErrorWithStatus(e.getMessage());
	}

	@Override public void completed(String tag) {

	}

	@OnClick({ R.id.sc_text, R.id.sc_chinese, R.id.sc_magazine })
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.sc_text : {
				openActivity(SubChnTextFragmentActivity.class, null);
				break;
			}
			case R.id.sc_chinese : {
				//中文积累
				Bundle bundle = new Bundle();
				// "37" is the same sub-type that revealed this panel, passed to the next screen
				// under the key param1.
				bundle.putString("param1", "37");
				openActivity(SubjectEnglishFragmentActivity.class, bundle);
				break;
			}
			case R.id.sc_magazine : {
				//期刊
				openActivity(SubChnMagazineFragmentActivity.class, null);
				break;
			}
		}
	}
}
