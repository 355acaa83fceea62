/*
 * Popup showing a vertical RecyclerView of NameAndAddress entries, with only the name on each row.
 * Tapping a row sends that entry's name and address to the setPriceData callback and closes the
 * popup. The list comes from the constructor and is bound once. The callback is set through
 * setPriceEnsure before a row is tapped.
 */
package com.seltato.jysx.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.seltato.jysx.R;
import com.seltato.jysx.entitys.NameAndAddress;

import java.util.List;

public class StudentContactDialog extends PopupWindow {

    /**
     * 根据入值返回
     */
    setPriceData  setpricedata;

    /**
     * Used both by the layout manager and by the adapter built in getadatpter, so it must be
     * assigned before either is created.
     */
    private Context ctx;
    private List<NameAndAddress> mlistBeans;//名字所在对象

    private RecyclerView rlContact;

    MultiItemTypeAdapter<NameAndAddress> adapter;

    /**
     * 设置价格回调监听
     * @param setpricedata
     */
    public void setPriceEnsure(setPriceData setpricedata) {
        this.setpricedata = setpricedata;
    }


    public StudentContactDialog(Context context , List<NameAndAddress> listBeans) {
        this.ctx = context;
        this.mlistBeans = listBeans;
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_FROM_FOCUSABLE);
        // The background is a fully transparent ColorDrawable (colour 0), so the popup shows no
        // frame of its own around the inflated view.
        this.setBackgroundDrawable(new ColorDrawable(0));
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_stuentcontact, null);
        // 设置弹出窗体的View
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        this.setContentView(view);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        rlContact = view.findViewById(R.id.rl_contact);

        // Rows stack vertically.
        LinearLayoutManager lm = new LinearLayoutManager(ctx);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rlContact.setLayoutManager(lm);

        // getadatpter reads ctx and mlistBeans, which are assigned at the top of the constructor,
        // so this call has to stay after those assignments.
        adapter = getadatpter();

        rlContact.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // The item arrives as Object and is cast back to NameAndAddress, the adapter's element
        // type. The popup closes after the callback returns.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
                NameAndAddress bean = (NameAndAddress) item;
                setpricedata.setprice(bean.getName(), bean.getAddress());
                dismiss();
            }
        });

    }



    /**
     * Builds an adapter over mlistBeans with the items_add_contact row layout and fills tv_choose
     * with the name only. The address is never displayed but is still delivered on click.
     */
    public MultiItemTypeAdapter<NameAndAddress> getadatpter(){
        return new BaseAdapter<NameAndAddress>(ctx, R.layout.items_add_contact, mlistBeans) {
            @Override
            protected void convert(CommonHolder holder, NameAndAddress item, int position) {
                holder.setText(R.id.tv_choose,item.getName());
            }
        };
    }


    /**
     * 回调
     */
    public interface  setPriceData {
        /**
         * Receives the chosen entry's name and address.
         */
        void setprice(String name, String address);
    }

}
