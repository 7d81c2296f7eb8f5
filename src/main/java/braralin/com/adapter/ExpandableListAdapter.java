/*
 * Feeds an ExpandableListView with group headers and checkbox children, and tracks which children
 * the user has checked. Children are looked up by header text in a map, so group and child
 * positions follow the header list order. Check state lives in a map from group position to a
 * boolean array, created the first time a group's children are drawn. The order of checks lives in
 * two parallel lists of header and child text, which callers read back with
 * getSelectedCheckboxTextList. getNumberOfCheckedItemsInGroup counts checks per group from the
 * same arrays.
 */
package braralin.com.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import braralin.com.R;

public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private Context _context;
    private List<String> _listDataHeader;
    private HashMap<String, List<String>> _listDataChild;

    /**
     * Keyed by group position, each array has one slot per child in child order. It is the state
     * restored when a child row is redrawn.
     */
    private HashMap<Integer, boolean[]> mChildCheckStates;
    private ArrayList<ArrayList<String>> mGroupList = new ArrayList<ArrayList<String>>();

    private List<String> _listDataChild1;
    ArrayList<ArrayList<Boolean>> selectedChildCheckBoxStates = new ArrayList<ArrayList<Boolean>>();
    ArrayList<Boolean> selectedParentCheckBoxesState = new ArrayList<Boolean>();
    /**
     * These are parallel lists: index i in selectedCheckboxText and selectedCheckboxHeader
     * describes the same checked child, so they must always be added to and removed from together.
     */
    ArrayList<String> selectedCheckboxText = new ArrayList<String>();
    ArrayList<String> selectedCheckboxHeader = new ArrayList<String>();

    public void setmGroupList(ArrayList<ArrayList<String>> groupList) {
        mGroupList = groupList;
    }

    /*
    This method will initialize selectedChildCheckBoxStates checked value to initialState ,
    one by one for each child under each group .
     */
    private void initCheckStates(boolean initialState) {
        for (int i = 0; i < mGroupList.size(); i++) {
            selectedParentCheckBoxesState.add(i, initialState);
            ArrayList<Boolean> myList = new ArrayList<Boolean>();
            for (int j = 0; j < mGroupList.get(i).size(); j++) {
                myList.add(Boolean.valueOf(initialState));
            }
            selectedChildCheckBoxStates.add(i, myList);
        }
    }

    public ExpandableListAdapter(Context context, List<String> listDataHeader,
                                 HashMap<String, List<String>> listChildData,
                                 List<String> listDataChild) {

        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
        this._listDataChild1 = listDataChild;
        mChildCheckStates = new HashMap<Integer, boolean[]>();

    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // A header missing from the map yields null, and the chained get then throws
        // NullPointerException. Headers that repeat share one child list.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int mGroupPosition, final int mChildPosition, boolean isLastChild,
                             View convertView,
                             ViewGroup parent) {

        final String childText = (String) getChild(mGroupPosition, mChildPosition);

        LayoutInflater infalInflater = (LayoutInflater) this._context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Every child row is inflated new, so its checkbox carries no state from an earlier row
        // until the saved state is restored below.
        View vi = infalInflater.inflate(R.layout.child_view, null);
        MyViewHolder mViewHolder = new MyViewHolder();

        mViewHolder.checkbox = (CheckBox) vi.findViewById(R.id.lstcheckBox);
        mViewHolder.layoutChild = (LinearLayout) vi.findViewById(R.id.layoutChild);
        mViewHolder.txtListChild = (TextView) vi.findViewById(R.id.lblListItem);

        // Clearing the listener first means setChecked below restores the saved state without
        // running the selection bookkeeping and adding a duplicate entry.
        mViewHolder.checkbox.setOnCheckedChangeListener(null);

        if (mChildCheckStates.containsKey(mGroupPosition)) {
            boolean[] checkedStates = mChildCheckStates.get(mGroupPosition);

            mViewHolder.checkbox.setChecked(checkedStates[mChildPosition]);

        } else {
            // The array is sized once from the group's current child count, with every slot false.
            boolean[] checkedStates = new boolean[getChildrenCount(mGroupPosition)];
            mChildCheckStates.put(mGroupPosition, checkedStates);
            mViewHolder.checkbox.setChecked(false);
        }


        mViewHolder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each check appends one header/text pair and each uncheck removes one. So
                // checking, unchecking and checking again leaves exactly one entry for that child.
                if (isChecked) {
                    boolean[] checkedStates = mChildCheckStates.get(mGroupPosition);
                    checkedStates[mChildPosition] = isChecked;
                    mChildCheckStates.put(mGroupPosition, checkedStates);
                    selectedCheckboxHeader.add(getGroup(mGroupPosition).toString());
                    selectedCheckboxText.add(getChild(mGroupPosition, mChildPosition).toString());
                } else {
                    boolean[] checkedStates = mChildCheckStates.get(mGroupPosition);
                    checkedStates[mChildPosition] = isChecked;
                    mChildCheckStates.put(mGroupPosition, checkedStates);
                    // The first pick with both this header and this text is dropped from both lists.
                    for (int i = 0; i < selectedCheckboxHeader.size(); i++) {
                        if (selectedCheckboxHeader.get(i).equals(getGroup(mGroupPosition).toString())
                                && selectedCheckboxText.get(i).equals(getChild(mGroupPosition, mChildPosition).toString())) {
                            selectedCheckboxHeader.remove(i);
                            selectedCheckboxText.remove(i);
                            break;
                        }
                    }
                }
            }
        });

        mViewHolder.checkbox.setText(childText);

        mViewHolder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }

        });

        return vi;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Like getChild, this fails when the header has no entry in the child map.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .size();
    }

    /**
     * Returns 0 for a group whose children have not yet been drawn, because its array is created
     * lazily in getChildView.
     */
    public int getNumberOfCheckedItemsInGroup(int groupPosition) {
        int checkedCount = 0;
        boolean[] checkedInGroup = mChildCheckStates.get(groupPosition);
        if (null != checkedInGroup) {
            for (boolean i : checkedInGroup) {
                if (i)
                    checkedCount++;
            }

        }
        return checkedCount;
    }

    public String getSelectedCheckboxTextList(int i){
        // Index i counts checks in the order they were made, not child positions. A check of child
        // "M" under header "Size" is returned as "Size_M".
        return selectedCheckboxHeader.get(i)+"_"+selectedCheckboxText.get(i);
    }
    public String getSelectedCheckboxTextListHeader(int i){
        // Here i is a group position into the header list, not an index into the selection lists.
        return _listDataHeader.get(i);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        // Group rows reuse the recycled view when one is supplied and inflate only when it is
        // null. The bold typeface and title are reapplied on each call.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.parent_view, null);
        }

        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.lblListHeader);
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(headerTitle);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they do not stay with an item when the data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class MyViewHolder {
        private TextView txtListChild;
        private LinearLayout layoutChild;
        private CheckBox checkbox;
    }
}
