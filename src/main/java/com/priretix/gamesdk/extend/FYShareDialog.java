/*
 * Builds and shows a share dialog, docked at the bottom of the screen, whose grid lists two
 * entries, each an icon with a label. The constructor shows the dialog, loads the layout into its
 * window, fills the grid through a SimpleAdapter and then sets the window to full width at the
 * bottom. Callers attach a click handler afterwards and close the dialog with dismiss.
 */
package com.priretix.gamesdk.extend;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.priretix.gamesdk.extend.util.ResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FYShareDialog {

    private GridView gridView;
    public AlertDialog dialog;
    private SimpleAdapter saImageItems;
    private int[] image;
    /**
     * Labels pair by index with the icons built in the constructor, so this array needs at least
     * as many entries as there are icons.
     */
    private String[] name = {"微信好友", "微信朋友圈"};

    public FYShareDialog(Context context) {
        dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(true);
        // show() runs before setContentView because an AlertDialog installs its own content when
        // first shown, which would replace a layout set on the window earlier.
        dialog.show();
        Window window = dialog.getWindow();

        int[] icons = new int[]{
                ResourceUtil.getDrawableId(context, "fyg_share_weixin"),
                ResourceUtil.getDrawableId(context, "fyg_share_weixin_moment")
        };

        window.setContentView(ResourceUtil.getLayoutId(context, "fyg_share_dialog"));
        gridView = window.findViewById(ResourceUtil.getId(context, "fyg_share_gridView"));

        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();

        // Each map is one grid cell; the adapter binds its ItemImage and ItemText values to the
        // image and text view ids listed below, in the same order.
        for (int i = 0; i < icons.length; i++) {
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("ItemImage", icons[i]);
            item.put("ItemText", name[i]);
            items.add(item);
        }

        saImageItems = new SimpleAdapter(context, items,
                ResourceUtil.getLayoutId(context, "fyg_share_item"),
                new String[]{"ItemImage", "ItemText"},
                new int[]{ResourceUtil.getId(context, "fyg_img_share"),
                        ResourceUtil.getId(context, "fyg_txt_share")});
        // 配置适配器
        gridView.setAdapter(saImageItems);

        // A WRAP_CONTENT height lets the grid size itself to its rows instead of to a height fixed
        // in the layout.
        ViewGroup.LayoutParams ps = gridView.getLayoutParams();
        ps.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        gridView.setLayoutParams(ps);

        // Applied after show(), these attributes resize the visible window to full width and
        // content height, docked at the bottom.
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.gravity = Gravity.BOTTOM;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(p);
    }

    /**
     * The listener's position argument follows item order, so 0 is the first icon and label pair
     * and 1 is the second.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        gridView.setOnItemClickListener(listener);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
