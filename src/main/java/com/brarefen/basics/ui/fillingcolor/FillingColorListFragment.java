/*
 * Shows a two-column grid of SvgInfo items for one page and opens the colouring screen for the
 * item tapped. newInstance stores the page index in the arguments, onCreate reads it into
 * pageIndex, and initView uses pageIndex to fetch that page's list from the SvgDataProvide
 * singleton. A tap first asks for the storage permission, then waits for the VTBEventMgr callback,
 * and only then starts ShowColorPaintActivity with the tapped item.
 */
package com.brarefen.basics.ui.fillingcolor;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.hjq.permissions.Permission;
import com.killua.ui.adapter.BaseRecyclerAdapter;
import com.brarefen.basecore.VTBEventMgr;
import com.brarefen.basics.R;
import com.brarefen.basics.adapter.RecycleSvgInfoAdapter;
import com.brarefen.basics.databinding.FragmentFillingColorListBinding;
import com.brarefen.basics.entitys.SvgInfo;
import com.brarefen.basics.utils.SvgDataProvide;
import com.brarefen.common.base.BaseFragment;
import com.brarefen.common.base.BasePresenter;
import com.brarefen.common.utils.XXPermissionManager;

import java.util.List;

public class FillingColorListFragment extends BaseFragment<FragmentFillingColorListBinding, BasePresenter> implements BaseRecyclerAdapter.OnItemClickListener<SvgInfo> {

    /**
     * Key that newInstance writes the page index under and onCreate reads it back from.
     */
    private static String KEY_INDEX = "KEY_INDEX";

    public static FillingColorListFragment newInstance(int index) {
        FillingColorListFragment tabFragment = new FillingColorListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_INDEX,index);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    /**
     * Stays 0 when the fragment was created without arguments.
     */
    private int pageIndex;

    @Override
    public int onSetLayoutId() {
        return R.layout.fragment_filling_color_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!=null){
            pageIndex = getArguments().getInt(KEY_INDEX);
        }
    }

    @Override
    public void initView() {
        binding.rvSvg.setLayoutManager(new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false));
        binding.rvSvg.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int outerInset = ConvertUtils.dp2px(17);
                int innerInset = ConvertUtils.dp2px(6);
                int rowInset = ConvertUtils.dp2px(10);

                // Even adapter positions sit in the left column and get the wide inset on the
                // outer edge. Position 4 gets 17dp left and 6dp right, and position 5 gets 6dp
                // left and 17dp right, so the gap between the columns is 12dp.
                if (parent.getChildAdapterPosition(view) % 2 == 0) {
                    outRect.left = outerInset;
                    outRect.right = innerInset;
                    outRect.top = rowInset;

                } else {
                    outRect.left = innerInset;
                    outRect.right = outerInset;
                    outRect.top = rowInset;
                }
                // Only the last two positions get a bottom inset. With 7 items the threshold is 5,
                // so positions 5 and 6 get it.
                if (parent.getChildAdapterPosition(view) >= parent.getAdapter().getItemCount() - 2) {
                    outRect.bottom = rowInset;
                }
            }
        });

        // The list shown depends only on pageIndex, so the index must be set before initView runs.
        List<SvgInfo> list = SvgDataProvide.getInstance().getSvgInfos(pageIndex);

        RecycleSvgInfoAdapter svgInfoAdapter = new RecycleSvgInfoAdapter(mContext, list);
        svgInfoAdapter.setOnItemClickListener(this);
        binding.rvSvg.setAdapter(svgInfoAdapter);
    }

    @Override
    public void onClickCallback(View view) {

    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void onItemClick(View view, int position, SvgInfo svgInfo) {
        // Navigation happens only when the permission result is a success and the event callback
        // then finishes. A refused request leaves the user on this grid.
        XXPermissionManager.requestPermissionsWithoutRepeat(this, true, true, new XXPermissionManager.PermissionListener() {
            @Override
            public void requestResult(boolean isSuccess) {
                if (isSuccess) {
                    VTBEventMgr.getInstance().statEventCommon(getActivity(), new VTBEventMgr.EventCallback() {
                        @Override
                        public void eventFinish() {
                            Bundle bundle = new Bundle();
                            // The key is the one ShowColorPaintActivity reads in initData, and
                            // SvgInfo travels as a Serializable.
                            bundle.putSerializable(ShowColorPaintActivity.INTENT_KEY_SVGINFO, svgInfo);
                            skipAct(ShowColorPaintActivity.class, bundle);
                        }
                    });
                }
            }
        }, Permission.MANAGE_EXTERNAL_STORAGE);
    }
}
