/*
 * Searches the database with searchItem and lists the matches in a RecyclerView, forwarding a
 * tapped item to the host activity. onCreateView runs a search at once when SharedManager holds a
 * non-empty string, and setRecycler may be called again later while keeping one SearchAdapter for
 * every search. On a third-level tap it reads two strings for the position from DbHandler, saves
 * them with the position in SharedManager, and calls OneFragmentListener on the activity, which
 * the host must implement.
 */
package com.selrevel.mafatih.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selrevel.mafatih.R;
import com.selrevel.mafatih.adapter.SearchAdapter;
import com.selrevel.mafatih.database.DbHandler;
import com.selrevel.mafatih.interfaces.RecyclerItemClick;
import com.selrevel.mafatih.model.SecondMenuItemModel;
import com.selrevel.mafatih.utils.SharedManager;

import java.util.ArrayList;
import java.util.List;

public class OneFragment extends Fragment implements RecyclerItemClick {

    List<SecondMenuItemModel> secondMenuItemModels = new ArrayList<>();
    DbHandler dbHandler;
    RecyclerView recyclerView;
    SearchAdapter searchAdapter;
    SharedManager sharedManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        sharedManager = new SharedManager(requireActivity());
        dbHandler = DbHandler.getInstance(getContext());
        ViewGroup view = (ViewGroup) inflater.inflate(
                R.layout.fragment_one, container, false);
        recyclerView = view.findViewById(R.id.listView);

        String title = sharedManager.getFirstInstance();
        if (title != null && !title.isEmpty()) {
            setRecycler(title);
        }

        return view;
    }

    public void setRecycler(String searchText) {
        secondMenuItemModels.clear();
        // The handler is fetched here as well when the field is still unset, so the query does not
        // depend on onCreateView having run first.
        if (dbHandler == null) {
            dbHandler = DbHandler.getInstance(requireContext());
        }

        // Handle null searchText to prevent crashes
        String query = (searchText != null) ? searchText : "";

        secondMenuItemModels = dbHandler.searchItem(query);
        // The first non-empty result builds the adapter and later ones reset it with the new list.
        // The list is made visible again in case an earlier empty search hid it.
        if (secondMenuItemModels.size() > 0) {
            if (searchAdapter == null) {
                searchAdapter = new SearchAdapter(requireContext(), secondMenuItemModels, this);
                recyclerView.setAdapter(searchAdapter);
            } else {
                searchAdapter.resetList(secondMenuItemModels);
            }
            if (recyclerView.getVisibility() != View.VISIBLE)
                recyclerView.setVisibility(View.VISIBLE);
        } else {
            // No matches gives a not-found toast and hides the list.
            if (searchAdapter != null) {
                searchAdapter.notifyDataSetChanged();
            }

            Toast.makeText(requireContext(), getResources().getString(R.string.not_found), Toast.LENGTH_SHORT).show();
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void OnMainMenuItemClick(int position, String title) {

    }

    @Override
    public void OnSecondMenuItemClick(int position, int main, int submenu, String title) {

    }

    @Override
    public void OnThirdMenuItemClick(int position, String title) {
        // The returned list must hold at least two entries. Otherwise get(1) throws, nothing is
        // saved and the activity is not called.
        ArrayList<String> list = dbHandler.setTitleSearch(position);
        sharedManager.setDescriptionItemName(list.get(0), list.get(1));
        sharedManager.setDescriptionItem(position);
        ((OneFragmentListener) requireActivity()).onClickThirdMenuItemOneFrag();
    }

    public interface OneFragmentListener {
        void onClickThirdMenuItemOneFrag();
    }
}
