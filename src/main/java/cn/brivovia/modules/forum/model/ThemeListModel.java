/*
 * Keeps the thread list's themes in display order and changes them in place as pages arrive or
 * themes are published, deleted, voted on, stuck, marked or closed. Every change to the list ends
 * in notifyObservers, which sets the changed flag first so that observers are actually called.
 * getItems turns the themes into adapter rows using holders registered per slot. Until a holder is
 * added, the adapter gets no rows.
 */
package cn.brivovia.modules.forum.model;

import android.util.SparseArray;

import cn.brivovia.library.component.adapter.ComponentAdapter;
import cn.brivovia.library.component.adapter.item.AdapterItem;
import cn.brivovia.library.component.adapter.viewholder.ViewHolderRegistration;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.uilib.model.pojo.PageInfo;
import cn.brivovia.modules.forum.model.pojo.Forum;
import cn.brivovia.modules.forum.model.pojo.Post;
import cn.brivovia.modules.forum.model.pojo.Theme;
import cn.brivovia.modules.forum.model.pojo.Type;
import cn.brivovia.modules.forum.model.pojo.UrlList;
import cn.brivovia.modules.forum.model.pojo.VoteDetail;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;

/**
 * The themes of one board as a thread list shows them, with the filter the list was asked for
 * (game, board, category, sort) and the board, categories and page the server answered with.
 * Themes stuck on top come first. Whoever shows the list observes the model and redraws on
 * {@link #notifyObservers()}.
 */
public class ThemeListModel extends Observable implements ComponentAdapter.ItemSource {

    /** What kind of list this is (1: a board's thread flow). */
    public final int listType;

    public int gameId;
    /**
     * Stays 0 until the first page that brings a forum, when setPage takes the forum's fid; a
     * value set by the caller is never replaced.
     */
    public int forumId;
    public int typeId;
    public String typeType;
    /** 0 publish time, 1 reply time, 2 heat; -1 lets the server use the board's own order. */
    public int sortType;
    /** Where the list was opened from, for the statistics. */
    public String source;

    public Forum forum;
    /**
     * Replaced only by a non-empty category list, so a page without categories keeps the ones
     * already known.
     */
    public ArrayList<Type> typeList = new ArrayList<>();
    /**
     * Starts as an empty object and is replaced only by a non-null one, so readers need not check
     * for null.
     */
    public UrlList urlList = new UrlList();
    /**
     * Overwritten by every page, even with null.
     */
    public PageInfo pageInfo;
    /**
     * setPage adds only themes whose tid is not listed yet, and all other changes find themes by
     * tid through indexOf.
     */
    public final List<Theme> themes = new ArrayList<>();

    /** Whether the list's page is shown, and whether it is the page the user is on. */
    public boolean shown;
    public boolean active;

    private StatInfo statInfo;

    /** The holders of the list's rows by slot: 0 themes stuck on top, 1 the other themes. */
    private final SparseArray<ViewHolderRegistration> viewHolders = new SparseArray<>();

    public ThemeListModel(int listType) {
        this.listType = listType;
    }

    public void setStatInfo(StatInfo statInfo) {
        this.statInfo = statInfo;
    }

    public StatInfo getStatInfo() {
        return statInfo;
    }

    public void addViewHolder(int slot, ViewHolderRegistration registration) {
        // A second registration for the same slot replaces the first.
        viewHolders.put(slot, registration);
    }

    /**
     * The list's rows: each theme with the holder of its slot (a theme stuck on top uses slot 1
     * when slot 0 has no holder).
     */
    @Override
    public List<AdapterItem> getItems() {
        List<AdapterItem> items = new ArrayList<>();
        ViewHolderRegistration top = viewHolders.get(0);
        ViewHolderRegistration plain = viewHolders.get(1);
        for (Theme theme : themes) {
            // Example: with holders in both slots, [top A, B] gives A with slot 0's view type and
            // B with slot 1's. Without a slot 1 holder, only stuck themes appear.
            ViewHolderRegistration registration = theme.isTop && top != null ? top : plain;
            if (registration != null) {
                items.add(new AdapterItem(registration.viewType, theme));
            }
        }
        return items;
    }

    @Override
    public ViewHolderRegistration getViewHolder(int viewType) {
        // Scans the slots in key order and returns the first holder with that view type, or null
        // when none matches.
        for (int i = 0; i < viewHolders.size(); i++) {
            if (viewHolders.valueAt(i).viewType == viewType) {
                return viewHolders.valueAt(i);
            }
        }
        return null;
    }

    public int getThemeCount() {
        return themes.size();
    }

    public Theme getTheme(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0 to getThemeCount() - 1, as
        // ArrayList does.
        return themes.get(index);
    }

    /**
     * Takes a page of the list: the first page replaces the themes, a later one (append) adds
     * those not listed yet.
     */
    public void setPage(Forum forum, ArrayList<Type> types, UrlList urls, List<Theme> page, PageInfo pageInfo, boolean append) {
        if (forum != null) {
            this.forum = forum;
            if (forumId == 0) {
                forumId = forum.fid;
            }
        }
        if (types != null && !types.isEmpty()) {
            typeList = types;
        }
        if (urls != null) {
            urlList = urls;
        }
        // Set even on an appended page, so it always describes the last page received.
        this.pageInfo = pageInfo;
        if (!append) {
            // Clearing before adding means duplicates inside a first page are also dropped by the
            // check below.
            themes.clear();
        }
        if (page != null) {
            for (Theme theme : page) {
                // Example: themes [1, 2] with an appended page [2, 3] give [1, 2, 3].
                if (indexOf(theme.tid) < 0) {
                    themes.add(theme);
                }
            }
        }
        // Observers are told even when the page changed nothing.
        notifyObservers();
    }

    /**
     * Puts a theme just published at the top of the ordinary themes (below those stuck on top).
     *
     * @return its index in the list
     */
    public int insertTheme(Theme theme) {
        int index = 0;
        // Skips the leading run of stuck themes: [top A, top B, C] gives index 2, and an empty
        // list gives 0.
        while (index < themes.size() && themes.get(index).isTop) {
            index++;
        }
        themes.add(index, theme);
        notifyObservers();
        return index;
    }

    /**
     * Drops the deleted theme.
     *
     * @return whether the list is empty now
     */
    public boolean removeDeletedPosts(int tid) {
        int index = indexOf(tid);
        if (index >= 0) {
            themes.remove(index);
            notifyObservers();
        }
        // Observers are told only when a theme was removed, but the answer reflects the list
        // either way, so an unknown tid on an empty list still returns true.
        return themes.isEmpty();
    }

    /** A reply of the theme was deleted: one reply less, and it leaves the latest replies. */
    public void onReplyDeleted(int tid, int pid) {
        int index = indexOf(tid);
        if (index < 0) {
            return;
        }
        Theme theme = themes.get(index);
        // The count never goes below 0.
        if (theme.replies > 0) {
            theme.replies--;
        }
        if (theme.lastPostList != null) {
            Iterator<Post> posts = theme.lastPostList.iterator();
            while (posts.hasNext()) {
                if (posts.next().pid == pid) {
                    // Removing through the iterator avoids a ConcurrentModificationException, and
                    // every post with that pid is dropped.
                    posts.remove();
                }
            }
        }
        notifyObservers();
    }

    /** The user voted on the theme: its vote becomes the one the server answered. */
    public void onVoteSucceeded(int tid, VoteDetail voteDetail) {
        int index = indexOf(tid);
        // A null vote is ignored and the theme keeps its old one.
        if (index >= 0 && voteDetail != null) {
            themes.get(index).voteDetail = voteDetail;
            notifyObservers();
        }
    }

    /** The theme was stuck on top (or let go): it moves to the top, or below the stuck ones. */
    public void setTopState(int tid, boolean top) {
        int index = indexOf(tid);
        if (index < 0) {
            return;
        }
        // Removed first so that the scan below does not count the theme itself among the stuck
        // ones.
        Theme theme = themes.remove(index);
        theme.isTop = top;
        int at = 0;
        while (at < themes.size() && themes.get(at).isTop) {
            at++;
        }
        // A newly stuck theme goes to index 0, ahead of the other stuck ones. A released one goes
        // after the last stuck one: [A*, B*, C] with A released gives [B*, A, C].
        themes.add(top ? 0 : at, theme);
        notifyObservers();
    }

    public void setDigestState(int tid, boolean digest) {
        int index = indexOf(tid);
        if (index >= 0) {
            // Only the flag changes; the theme keeps its place, and an unknown tid notifies no
            // one.
            themes.get(index).isDigest = digest;
            notifyObservers();
        }
    }

    public void setCloseState(int tid, boolean closed) {
        int index = indexOf(tid);
        if (index >= 0) {
            themes.get(index).isClosed = closed;
            notifyObservers();
        }
    }

    /** All themes of the user were deleted. */
    public void removeThemesOfUser(int ucid) {
        boolean changed = false;
        Iterator<Theme> iterator = themes.iterator();
        // Uses the iterator so that removing while looping does not break it; observers are told
        // once, only if something went.
        while (iterator.hasNext()) {
            if (iterator.next().authorId == ucid) {
                iterator.remove();
                changed = true;
            }
        }
        if (changed) {
            notifyObservers();
        }
    }

    /** Tells the observers the list changed. */
    @Override
    public void notifyObservers() {
        // java.util.Observable calls no observer unless the changed flag is set, and it clears the
        // flag after notifying.
        setChanged();
        super.notifyObservers();
    }

    private int indexOf(int tid) {
        // Linear search that returns the first theme with this tid, or -1 when there is none.
        for (int i = 0; i < themes.size(); i++) {
            if (themes.get(i).tid == tid) {
                return i;
            }
        }
        return -1;
    }
}
