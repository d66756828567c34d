/*
 * Binds each ImagesBean of the photo grid to one ImageView, choosing in order its local file, its
 * server path, the add icon or nothing. setAdapterTag changes the mode and redraws all cells,
 * because only cells with neither path depend on the mode.
 */
package com.pellelin.user.TempPackage;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.pellelin.user.BaseClazz.BaseRecyclerView;
import com.pellelin.user.BaseClazz.BaseRecyclerViewHolder;
import com.pellelin.user.Http.HttpHelper;
import com.pellelin.user.R;

import java.util.ArrayList;

import muan.com.utils.Tools.GlideUtils;

/**
 * Photo grid of InfoActivity. Its tag is the screen's mode: 1 adding (empty cells offer a photo), 2 viewing,
 * 3 editing; cells show their local photo, else their server image.
 */
public class ImagesAdapter extends BaseRecyclerView<ImagesBean, ImagesAdapter.ImageViewHolder> {

    private int adapterTag = 1;

    public ImagesAdapter(ArrayList<ImagesBean> list, Context context) {
        super(list, context, R.layout.tmp_item_image);
    }

    public void setAdapterTag(int adapterTag) {
        this.adapterTag = adapterTag;
        // The redraw is what switches empty cells between the add icon and blank when the mode
        // changes.
        notifyDataSetChanged();
    }

    public int getTag() {
        return adapterTag;
    }

    @Override
    public ImageViewHolder createViewHolder(View itemView) {
        return new ImageViewHolder(itemView);
    }

    @Override
    public void baseOnBingViewHolder(ImageViewHolder holder, int position, ImagesBean data) {
        if (!TextUtils.isEmpty(data.getLocalPath())) {
            // A local path wins over a server path; the file is decoded and passed through
            // PhotoUtil.compressScale during binding.
            holder.ivImg.setImageBitmap(PhotoUtil.compressScale(BitmapFactory.decodeFile(data.getLocalPath())));
        } else if (!TextUtils.isEmpty(data.getNetPath())) {
            // The server path is appended to TempConfig.BaseUrl_img and passed through
            // HttpHelper.toServer; the add icon is also handed to GlideUtils.
            GlideUtils.withReplace(HttpHelper.toServer(TempConfig.BaseUrl_img + data.getNetPath()), holder.ivImg,
                    holder.itemView.getContext(), R.mipmap.icon_img_add);
        } else if (adapterTag == 1) {
            holder.ivImg.setImageResource(R.mipmap.icon_img_add);
        } else {
            // Clearing matters because holders are recycled: without it an empty cell could keep
            // the image a previous cell left in it.
            holder.ivImg.setImageDrawable(null);
        }
    }

    class ImageViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.iv_img)
        ImageView ivImg;

        public ImageViewHolder(View itemView) {
            super(itemView);
        }
    }
}
