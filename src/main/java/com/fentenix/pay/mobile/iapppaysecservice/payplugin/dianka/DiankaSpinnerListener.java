/*
 * Records the user's card-type choice on the page by reading the selected position from the two
 * parallel lists built in showChargeInput.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.dianka;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

final class DiankaSpinnerListener implements AdapterView.OnItemSelectedListener {
   private DiankaChargePage owner;
   private final ArrayList typeIds;
   private final ArrayList typeNames;

   DiankaSpinnerListener(DiankaChargePage owner, ArrayList typeIds, ArrayList typeNames) {
      this.owner = owner;
      this.typeIds = typeIds;
      this.typeNames = typeNames;
   }

   @Override
   public final void onItemSelected(AdapterView parent, View view, int pos, long id) {
      this.owner.selectedTypeId = (String)this.typeIds.get(pos);
      this.owner.selectedTypeName = (String)this.typeNames.get(pos);
   }

   @Override
   public final void onNothingSelected(AdapterView parent) {
   }
}
