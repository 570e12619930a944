/*
 * Binds the views of the pre-lesson screen onto a PreLessonFragment and later releases them. The
 * constructor looks up fifteen views by id in the inflated layout and stores each in a field of
 * the fragment. Four of them, the two chapter pickers and the two subject tabs, also get click
 * listeners that forward to the fragment's onClick. unbind clears the fragment's fields, detaches
 * the four listeners and then drops its own reference, so it works only once.
 */
package cn.dorsavex.app.student.ui.fragment.item_prelesson;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.hlview.widget.XHeader;
import cn.dorsavex.hlview.widget.XHorizontalListView;

import com.shizhefei.view.indicator.ScrollIndicatorView;

public class PreLessonFragment_ViewBinding<T extends PreLessonFragment> implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, and that is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Each of these four fields keeps a clickable view so unbind can remove its listener after the
   * fragment's own field for that view has already been nulled.
   */
  private View videoSelectChapterView;

  private View subjectEnglishView;

  private View subjectChineseView;

  private View soundSelectChapterView;

  /**
   * target is final because the anonymous click listeners capture it. Each required lookup throws
   * if the id is missing from source or the view has a different type; the quoted description is
   * used only in that exception's message.
   */
  @UiThread
  public PreLessonFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.pHeader = Utils.findRequiredViewAsType(source, R.id.p_header, "field 'pHeader'", XHeader.class);
    target.topQuestionsIndicator = Utils.findRequiredViewAsType(source, R.id.top_questions_indicator, "field 'topQuestionsIndicator'", ScrollIndicatorView.class);
    // For a clickable view the plain view is fetched once, cast into the fragment's field and also
    // kept here, so the same instance gets the listener and can later lose it.
    view = Utils.findRequiredView(source, R.id.video_select_chapter, "field 'videoSelectChapter' and method 'onClick'");
    target.videoSelectChapter = Utils.castView(view, R.id.video_select_chapter, "field 'videoSelectChapter'", ImageView.class);
    videoSelectChapterView = view;
    // ButterKnife's debouncing listener collapses rapid repeat taps before forwarding the clicked
    // view; all four listeners call the same onClick, so the view passed in is the only way to
    // tell which control was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.subjectLabelEnglish = Utils.findRequiredViewAsType(source, R.id.subject_label_english, "field 'subjectLabelEnglish'", TextView.class);
    target.subjectLabelEnglishBottom = Utils.findRequiredViewAsType(source, R.id.subject_label_english_bottom, "field 'subjectLabelEnglishBottom'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.subject_english, "field 'subjectEnglish' and method 'onClick'");
    target.subjectEnglish = Utils.castView(view, R.id.subject_english, "field 'subjectEnglish'", RelativeLayout.class);
    subjectEnglishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.subjectLabelChinese = Utils.findRequiredViewAsType(source, R.id.subject_label_chinese, "field 'subjectLabelChinese'", TextView.class);
    target.subjectLabelChineseBottom = Utils.findRequiredViewAsType(source, R.id.subject_label_chinese_bottom, "field 'subjectLabelChineseBottom'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.subject_chinese, "field 'subjectChinese' and method 'onClick'");
    target.subjectChinese = Utils.castView(view, R.id.subject_chinese, "field 'subjectChinese'", RelativeLayout.class);
    subjectChineseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.soundChapterName = Utils.findRequiredViewAsType(source, R.id.sound_chapter_name, "field 'soundChapterName'", TextView.class);
    target.subSoundListview = Utils.findRequiredViewAsType(source, R.id.sub_sound_listview, "field 'subSoundListview'", XHorizontalListView.class);
    view = Utils.findRequiredView(source, R.id.sound_select_chapter, "field 'soundSelectChapter' and method 'onClick'");
    target.soundSelectChapter = Utils.castView(view, R.id.sound_select_chapter, "field 'soundSelectChapter'", ImageView.class);
    soundSelectChapterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.subVideoCard = Utils.findRequiredViewAsType(source, R.id.sub_video_card, "field 'subVideoCard'", ViewPager.class);
    target.bufferProgressBar = Utils.findRequiredViewAsType(source, R.id.bufferProgressBar, "field 'bufferProgressBar'", ProgressBar.class);
    target.subVideoLayout = Utils.findRequiredViewAsType(source, R.id.sub_video_layout, "field 'subVideoLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws here, because the last step below clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pHeader = null;
    target.topQuestionsIndicator = null;
    target.videoSelectChapter = null;
    target.subjectLabelEnglish = null;
    target.subjectLabelEnglishBottom = null;
    target.subjectEnglish = null;
    target.subjectLabelChinese = null;
    target.subjectLabelChineseBottom = null;
    target.subjectChinese = null;
    target.soundChapterName = null;
    target.subSoundListview = null;
    target.soundSelectChapter = null;
    target.subVideoCard = null;
    target.bufferProgressBar = null;
    target.subVideoLayout = null;

    // Listeners are removed through the retained views rather than the fragment's fields, which
    // were nulled just above.
    videoSelectChapterView.setOnClickListener(null);
    videoSelectChapterView = null;
    subjectEnglishView.setOnClickListener(null);
    subjectEnglishView = null;
    subjectChineseView.setOnClickListener(null);
    subjectChineseView = null;
    soundSelectChapterView.setOnClickListener(null);
    soundSelectChapterView = null;

    this.target = null;
  }
}
