package app.share;

import android.app.Activity;

public class QuickActionHolder {

  public Integer quickAction = 0;
  private Activity activity;

  QuickActionHolder(Activity activity) {
    this.activity = activity;
  }

  /**
   * Needs a non-null activity. Non-numeric intent data, such as a link, leaves the quick action
   * as it is.
   */
  public void readQuickAction() {
    if (activity.getIntent().getDataString() != null) {
      try {
        quickAction = Integer.parseInt(activity.getIntent().getDataString());
      } catch (NumberFormatException e) {
        // Not a quick action.
      }
    }
  }


  public void setActivity(Activity activity) {
    this.activity = activity;
  }
}
