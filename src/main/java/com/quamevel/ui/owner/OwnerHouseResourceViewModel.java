/*
 * Exposes presenter actions to the bound layout and holds isEdit, which the layout observes and
 * the fragment reads when flagging newly loaded items.
 */
package com.quamevel.ui.owner;

import android.databinding.ObservableBoolean;

public class OwnerHouseResourceViewModel {

  private OwnerHouseResourceViewPresenter presenter;

  public final ObservableBoolean isEdit = new ObservableBoolean(false);

  public OwnerHouseResourceViewModel (OwnerHouseResourceViewPresenter presenter) {
    this.presenter = presenter;
  }

  public void openHouseResourceSearch () {
    presenter.openHouseResourceSearch();
  }

  public void clearNavList () {
    presenter.clearNavList();
  }

  /**
   * The flag is set before the presenter re-shows the list, so items rendered afterwards see edit
   * mode.
   */
  public void setEditModel () {
    isEdit.set(true);
    presenter.editMode(true);
  }

  public void cancelEditModel () {
    isEdit.set(false);
    presenter.editMode(false);
  }
}
