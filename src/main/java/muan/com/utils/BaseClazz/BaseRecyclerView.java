package muan.com.utils.BaseClazz;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Adapter over a list the caller owns: the list is kept by reference, so clearing and refilling it and then calling
 * notifyDataSetChanged() shows the new rows. Each row is the item layout inflated and handed to
 * {@link #createViewHolder(View)}; a tap on a row reports it to the {@link OnItemClickListener}.
 */
public abstract class BaseRecyclerView<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<T> mList;
    protected Context mContext;
    private final int mItemLayout;
    private RecyclerView mRecyclerView;
    private OnItemClickListener<T> mOnItemClickListener;

    public BaseRecyclerView(List<T> list, Context context, @LayoutRes int itemLayout) {
        mList = list;
        mContext = context;
        mItemLayout = itemLayout;
    }

    public abstract VH createViewHolder(View itemView);

    public abstract void baseOnBingViewHolder(VH holder, int position, T data);

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(mItemLayout, parent, false);
        final VH holder = createViewHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(mRecyclerView, v, position, mList.get(position));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        baseOnBingViewHolder(holder, position, mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public interface OnItemClickListener<T> {
        void onItemClick(RecyclerView recyclerView, View view, int position, T data);
    }
}
