/*
 * On a tap in the group list, switches the picker to group mode, selects the group at that
 * position through the list's adapter, marks the picker as having made a selection, and cancels
 * the picker.
 */
package de.almenex.TelepromTVBox;

import android.view.View;
import android.widget.AdapterView;

import de.almenex.TelepromTVBox.adapter.GroupSpinnerAdapter;

class GroupItemClickListener implements AdapterView.OnItemClickListener {
    final GroupPicker picker;

    GroupItemClickListener(GroupPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GroupPicker.setListMode(this.picker, ListMode.eGroups);
        GroupSpinnerAdapter adapter = (GroupSpinnerAdapter) GroupPicker.getGroupList(this.picker).getAdapter();
        // Without an adapter no group is selected, but the picker is still marked selected and
        // cancelled.
        if (adapter != null) {
            GroupPicker.selectGroup(this.picker, adapter.getItem(position));
        }

        this.picker.selected = true;
        this.picker.cancel();
    }
}
