/*
 * Shows GameWord items as RecyclerView rows, each wrapped in a ripple layout. Every bind sets the
 * word text, replays an animation resource on the row and installs a new click listener. That
 * listener reports the row's adapter position to the OnItemClicked callback. setOnClick must be
 * called before any row is tapped, because the callback field is read at tap time.
 */
package br.com.beltarel.fastdigit.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import br.com.beltarel.fastdigit.R;
import br.com.beltarel.fastdigit.model.GameWord;

import com.balysv.materialripple.MaterialRippleLayout;

import java.util.List;

public class RecyclerViewAdapterGame extends RecyclerView.Adapter<ViewHolderGame> {

    private Context context;
    private List<GameWord> itemList;
    private OnItemClicked onClick;

    /**
     * Receives the adapter position of a tapped row, so the receiver looks the item up in its own
     * copy of the list.
     */
    public interface OnItemClicked {
        void onItemClick(int position);
    }

    public RecyclerViewAdapterGame(Context context, List<GameWord> itemList) {
        this.itemList = itemList;
        this.context = context;
    }

    @Override
    public ViewHolderGame onCreateViewHolder(final ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The holder's itemView is the ripple wrapper, not the inflated layout; the holder's
        // findViewById still reaches the layout's children inside it.
        return new ViewHolderGame(
                MaterialRippleLayout.on(inflater.inflate(R.layout.item_list_game, parent, false))
                        .rippleOverlay(true)
                        .rippleAlpha(0.2f)
                        .rippleColor(0xFF585858)
                        .rippleHover(true)
                        .create());
    }

    @Override
    public void onBindViewHolder(final ViewHolderGame holder, final int position) {

        holder.txtName.setText(itemList.get(position).word);

        // Bound positions start at 0, so the test passes on every bind and the animation replays
        // whenever a row is bound, including recycled rows scrolling back in.
        if (position > -1) {
            Animation animation = AnimationUtils.loadAnimation(this.context, R.anim.teste);
            holder.itemView.startAnimation(animation);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured when this row was last bound.
                onClick.onItemClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public void setOnClick(OnItemClicked onClick) {
        this.onClick = onClick;
    }

}
