/*
 * Holds a game row's word TextView, found by id once when the holder is built so that each bind
 * reuses it.
 */
package br.com.beltarel.fastdigit.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import br.com.beltarel.fastdigit.R;

public class ViewHolderGame extends RecyclerView.ViewHolder {

    public TextView txtName;

    public ViewHolderGame(View itemView) {
        super(itemView);

        txtName = (TextView) itemView.findViewById(R.id.name);

    }
}
