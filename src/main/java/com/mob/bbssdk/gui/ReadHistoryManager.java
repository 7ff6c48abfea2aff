/*
 * Keeps one shared, newest-first list of read forum threads and news articles, loaded from a
 * FileHelper store on first use and written back after each change. Lookups scan the list
 * comparing tid or aid. Adding first removes an entry with the same id, then inserts at index 0. A
 * dirty flag lets saveReaded skip writes when nothing changed.
 */
package com.mob.bbssdk.gui;

import com.mob.bbssdk.gui.helper.FileHelper;
import com.mob.bbssdk.gui.helper.StorageFile;
import com.mob.bbssdk.model.ForumThread;
import com.mob.bbssdk.model.NewsArticle;

import java.util.ArrayList;
import java.util.List;

public class ReadHistoryManager {

	/**
	 * Holds mixed ForumThread and NewsArticle entries, newest first.
	 */
	private List setReaded;
	private FileHelper fileHelper;
	private boolean modifiedReadedList = false;
	private static ReadHistoryManager readHistoryManager;
	
	private ReadHistoryManager() {
		fileHelper = new FileHelper(StorageFile.ReadedHistory);
		loadReaded();
		// Falls back to an empty list when nothing was stored.
		if(setReaded == null)
			setReaded = new ArrayList();
	}
	
	public synchronized static void init()	{
		if(readHistoryManager != null)
			return;
		readHistoryManager = new ReadHistoryManager();
	}
	
	public static ReadHistoryManager getInstance() {
		// init re-checks the field while synchronized, so concurrent first calls still create one
		// instance.
		if(readHistoryManager == null)
			init();
		return readHistoryManager;
	}
	
	private void loadReaded() {
		try{
			setReaded =(List) fileHelper.readObj();
		}catch(ClassCastException e)	{
			fileHelper.clearContent();
			setReaded = new ArrayList();
		}
	}
	
	public void clearReaded()	{
		setReaded.clear();
		fileHelper.saveObj(setReaded);
		modifiedReadedList = false;
	}

	public void saveReaded()	{
		if(modifiedReadedList)	{
			fileHelper.saveObj(setReaded);
			modifiedReadedList = false;
		}
	}

	public boolean isThreadReaded(long tid)	{
		for(Object item : setReaded)
			if(item instanceof ForumThread && ((ForumThread)item).tid == tid)
				return true;
		return false;
	}

	public List getReaded(){
		return setReaded;
	}

	public boolean isThreadReaded(ForumThread thread)	{
		return isThreadReaded(thread.tid);
	}

	public void removeReadeThread(ForumThread thread)	{
		ForumThread existing = null;
		// The scan runs to the end, so with several matches only the last is removed.
		for(Object item : setReaded)
			if(item instanceof ForumThread && ((ForumThread)item).tid == thread.tid)
				existing = (ForumThread)item;
		if(existing != null)
			setReaded.remove(existing);

		// Set even when nothing was removed, so the list is always rewritten.
		modifiedReadedList = true;
		saveReaded();
	}

	public void addReadedThread(ForumThread thread)	{
		// Re-reading tid 5 with list [7, 5] gives [5, 7]; the list is saved twice along the way.
		removeReadeThread(thread);
		setReaded.add(0,thread);
		modifiedReadedList = true;
		saveReaded();
	}

	public boolean isArticleReaded(long aid)	{
		for(Object item : setReaded)
			if(item instanceof NewsArticle && ((NewsArticle)item).aid == aid)
				return true;
		return false;
	}

	public boolean isArticleReaded(NewsArticle article)	{
		if(article == null)
			return false;
		return isArticleReaded(article.aid);
	}

	public void removeReadeArticle(NewsArticle article)	{
		NewsArticle existing = null;
		for(Object item : setReaded)
			if(item instanceof NewsArticle && ((NewsArticle)item).aid == article.aid)
				existing = (NewsArticle)item;
		if(existing != null)
			setReaded.remove(existing);

		modifiedReadedList = true;
		saveReaded();
	}

	public void addReadedArticle(NewsArticle article)	{
		removeReadeArticle(article);
		setReaded.add(0,article);
		modifiedReadedList = true;
		saveReaded();
    }
    public int getReadedCount() {
        if (setReaded == null) {
            return 0;
        }
        return setReaded.size();
    }
}
