/*
 * View holder whose content view is a CloseButtonView.
 */
package com.pelvavik.plugin;

public class ViewHolderBase extends ComponentViewHolder {
  public CloseButtonView contentView;
}
