/*
 * A LinearLayout row that inflates layout_road_detail_item into itself. It exposes setters for the
 * icon (chosen by type), the title, and the check box's listener and state.
 */
package co.ralrarex.hamsafar.ui.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.ralrarex.hamsafar.R;

/**
 * A row of the road-detail panel: the type's icon, a title and a check box.
 */
public class RoadDetailItemLayout extends LinearLayout {

    /**
     * Only picks the icon: ACCIDENT gets the accident icon, and any other value gets the
     * blocked-way icon.
     */
    public enum RowDetailType {
        ACCIDENT, BLOCKEDWAY
    }

    private ImageView mImgIcon;
    private TextView mTvTitle;
    private CheckBox mCheckBox;

    public RoadDetailItemLayout(Context context) {
        super(context);
        // Inflating with this as root adds the layout's views as children of this row, which is
        // why findViewById below finds them.
        LayoutInflater.from(context).inflate(R.layout.layout_road_detail_item, this);
        mImgIcon = (ImageView) findViewById(R.id.layout_road_detail_item_img_icon);
        mTvTitle = (TextView) findViewById(R.id.layout_road_detail_item_tv_title);
        mCheckBox = (CheckBox) findViewById(R.id.layout_road_detail_item_cb_check);
    }

    public void setSelector(RowDetailType type) {
        mImgIcon.setImageResource(type == RowDetailType.ACCIDENT ? R.drawable.ic_row_accident : R.drawable.ic_row_blockway);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * Replaces any listener set earlier, because the check box holds only one.
     */
    public void setOnCheckCHangeListener(CompoundButton.OnCheckedChangeListener listener) {
        mCheckBox.setOnCheckedChangeListener(listener);
    }

    /**
     * Checks the row, so its listener runs if it was unchecked.
     */
    public void setChecked() {
        mCheckBox.setChecked(true);
    }
}
