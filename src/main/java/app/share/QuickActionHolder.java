package app.share;

import android.app.Activity;

public class QuickActionHolder {

  public Integer quickAction = 0;
  private Activity activity;

  QuickActionHolder(Activity activity) {
    this.activity = activity;
  }

  /**
   * Needs a non-null activity. Non-numeric intent data makes parseInt throw NumberFormatException.
   */
  public void readQuickAction() {
    if (activity.getIntent().getDataString() != null) {
      quickAction = Integer.parseInt(activity.getIntent().getDataString());
    }
  }


  public void setActivity(Activity activity) {
    this.activity = activity;
  }
}
