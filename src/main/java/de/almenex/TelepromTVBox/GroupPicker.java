/*
 * Dialog listing channel groups in a ListView, with clicks handled by GroupItemClickListener and
 * keys by MenuKeyListener, both given this picker. The static accessors let such package classes
 * reach its private fields. selectGroup records the chosen group and tells the activity to switch
 * to that group's index. The package-visible flags selected and returnToMainMenu start false.
 */
package de.almenex.TelepromTVBox;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.ListView;

import de.almenex.TelepromTVBox.adapter.GroupSpinnerAdapter;
import de.almenex.TelepromTVBox.service.ChannelGroup;

import java.util.ArrayList;

class GroupPicker extends AlertDialog {

	boolean selected = false;
	boolean returnToMainMenu = false;
	private final ChannelsActivity activity;
	private final ArrayList<ChannelGroup> groups;
	private ListView groupList;
	private ListMode listMode;
	private ChannelGroup selectedGroup;

	GroupPicker(ChannelsActivity activity, ArrayList<ChannelGroup> groups) {
		super(activity);
		this.activity = activity;
		this.groups = groups;
	}

	/**
	 * Static accessors take the picker as a parameter so package classes can set its private
	 * fields; each setter returns the value it stored.
	 */
	static ListMode setListMode(GroupPicker picker, ListMode listMode) {
		picker.listMode = listMode;
		return listMode;
	}

	static ListView getGroupList(GroupPicker picker) {
		return picker.groupList;
	}

	static ChannelGroup setSelectedGroup(GroupPicker picker, ChannelGroup group) {
		picker.selectedGroup = group;
		return group;
	}

	/**
	 * The group must be non-null; the activity receives its index, not the object.
	 */
	static void selectGroup(GroupPicker picker, ChannelGroup group) {
		picker.selectedGroup = group;
		picker.activity.selectGroup(group.getIndex());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The list is built and handed to setView before super.onCreate, because AlertDialog lays
		// out its content in onCreate from the view set at that moment.
		this.groupList = new ListView(getContext());
		this.groupList.setAdapter(new GroupSpinnerAdapter(getContext(), this.groups));
		this.groupList.setOnItemClickListener(new GroupItemClickListener(this));
		this.groupList.setOnKeyListener(new MenuKeyListener(this));
		this.setView(this.groupList);
		super.onCreate(savedInstanceState);
	}
}
