package com.ralrazo.dstogkhv;

/**
 * The activity's component implements this to inject fields into TaskMainActivity.
 */
public interface TaskMainActivity_GeneratedInjector {
  void injectTaskMainActivity(TaskMainActivity taskMainActivity);
}
