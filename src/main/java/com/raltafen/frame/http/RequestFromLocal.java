/*
 * Serves an endpoint's entity from a SQLite cache table while the stored copy is fresh. Otherwise
 * it fetches the entity through a RequestFromRemote built on the same entity and writes the result
 * back. Rows are keyed by mCacheKey and hold the serialized entity and the time it was stored.
 * getData drives the flow: buildUrl, then isCacheTimeout, then either getDataFromLocal or a remote
 * fetch followed by setDataToLocal.
 */
package com.raltafen.frame.http;

import com.raltafen.frame.DbUtils;
import com.raltafen.frame.db.annotation.Column;
import com.raltafen.frame.db.annotation.Id;
import com.raltafen.frame.db.annotation.Table;
import com.raltafen.frame.db.sqlite.Selector;
import com.raltafen.frame.db.sqlite.WhereBuilder;
import com.raltafen.frame.entity.BaseJsonEntity;
import com.raltafen.frame.exception.DBException;
import com.raltafen.frame.exception.NetworkException;
import com.raltafen.frame.exception.TimeoutException;
import com.raltafen.frame.util.LogUtils;
import com.raltafen.frame.util.ObjectConverter;

import java.util.HashMap;

public class RequestFromLocal<T extends BaseJsonEntity<T>> extends Request<T>
{

	private DbUtils mDbUtils = null;

	private RequestFromRemote<T> mRemote = null;

	public RequestFromLocal(BaseJsonEntity<T> entity)
	{
		super(entity);
		mRemote = new RequestFromRemote<T>(entity);
	}

	@Override
	public T getData(HashMap<String, String> map, boolean readFromRemote) throws TimeoutException, NetworkException, DBException
	{
		buildUrl(map);
		T entity = null;
		LogUtils.i("LocalURL>" + mUrlWhole);
		if (isCacheTimeout(map))
		{
			// Only a forced remote read clears old rows first, and the delete covers every
			// parameter set of this endpoint, not just this key.
			if (readFromRemote)
			{
				// 需要远程拿数据
				// 老的数据已过期，即将更新，先删除
				cacheInvalidate();
			}
			try{
				entity = mRemote.getData(map, readFromRemote);
			}catch(TimeoutException e){
				e.printStackTrace();
				// A timeout from the remote call is logged and rethrown as a new TimeoutException;
				// other exceptions propagate unchanged.
				throw new TimeoutException();
			}
			if (entity != null)
			{
				try
				{
					setDataToLocal(entity, readFromRemote);
				}
				catch (DBException e)
				{
					// A failed write is only logged; the fetched entity is still returned.
					e.printStackTrace();
				}
			}
		}
		else
		{
			// 直接去数据库中取缓存的数据
			entity = getDataFromLocal(map);
		}

		return entity;
	}

	@SuppressWarnings("unchecked")
	public T getDataFromLocal(HashMap<String, String> params)
	{
		buildUrl(params);
		Selector selector = Selector.from(Cache.class);
		selector.where("key", "=", mCacheKey);
		T entityT = null;
		byte[] data;
		try
		{
			Cache cache = mDbUtils.findFirst(selector);
			if (cache == null)
			{
				return null;
			}
			data = cache.getData();
			// Rows hold the Serializable entity as bytes. Any deserialization error or type
			// mismatch falls into the catches below and yields null, as a missing row does.
			entityT = (T) ObjectConverter.ByteToObject(data);
		}
		catch (DBException e1)
		{
			e1.printStackTrace();
		}
		catch (Exception e2)
		{
			e2.printStackTrace();
		}
		return entityT;
	}

	/**
	 * 数据放入数据库缓存
	 * 
	 */
	public void setDataToLocal(T BaseJsonEntity, boolean readFromRemote) throws DBException
	{
		byte[] data = null;
		try
		{
			data = ObjectConverter.ObjectToByte(BaseJsonEntity);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		if (data != null)
		{
			if (readFromRemote)
			{
				// Repeats the prefix delete, so the upsert below always inserts a new row when
				// readFromRemote is true.
				cacheInvalidate();
			}
			Selector selector = Selector.from(Cache.class);
			selector.where("key", "=", mCacheKey);
			try
			{
				mDbUtils.findAll(Cache.class);
				Cache cache = mDbUtils.findFirst(selector);
				// Upsert by key: an existing row gets new bytes and a new timestamp; otherwise a
				// new row is saved with the key.
				if (cache != null)
				{
					cache.setData(data);
					cache.setLast_time(System.currentTimeMillis());
					mDbUtils.update(cache);
				}
				else
				{
					Cache cache1 = new Cache();
					cache1.setLast_time(System.currentTimeMillis());
					cache1.setData(data);
					cache1.setKey(mCacheKey);
					mDbUtils.save(cache1);
				}
			}
			catch (DBException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * 删除该接口的缓存数据，key按前缀模糊匹配
	 * 
	 */
	public void cacheInvalidate()
	{
		// Example: with base "user/list" this removes both "user/list?page=1" and
		// "user/list?page=2".
		WhereBuilder whereBuilder = WhereBuilder.b("key", "like", mBaseUrl + "%");

		try
		{
			mDbUtils.delete(Cache.class, whereBuilder);

		}
		catch (DBException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 获得最后一次刷新时间
	 * 
	 * @throws DBException
	 */
	public long getLastRefreshTime() throws DBException
	{
		// Uses the key from the most recent buildUrl, so buildUrl must have run first.
		return getLastRefreshTime(mCacheKey);
	}

	/**
	 * 获得最后一次刷新时间
	 * 
	 * @param key
	 * @throws DBException
	 */
	public long getLastRefreshTime(String key) throws DBException
	{

		Selector selector = Selector.from(Cache.class);
		selector.where("key", "=", key);
		Cache cache = mDbUtils.findFirst(selector);
		if (cache != null)
		{
			return cache.getLast_time();
		}
		// Returning 0 for a missing row makes isCacheTimeout see a huge age and treat the key as
		// stale.
		return 0;
	}

	/** 判断缓存是否已过期 */
	public boolean isCacheTimeout(HashMap<String, String> params)
	{
		boolean ret = true;
		buildUrl(params);
		long cur = System.currentTimeMillis();
		try
		{
			// 时间差为负（当前时间回滚）也视为过期
			long diff = cur-getLastRefreshTime(mCacheKey);
			// Example: with mCacheTime 300000 and a row stored 200000 ms ago, diff is 200000 and
			// the row is not stale. A missing row gives a diff equal to the current time, which is
			// stale.
			ret = diff > mCacheTime || diff<0;
			System.out.println(mCacheKey+" "+diff+"  "+ret);
		}
		catch (DBException e)
		{
			// 查询失败时视为过期
		}
		return ret;
	}

	/**
	 * One row per cache key, holding the serialized entity bytes, the key string and the storage
	 * time in epoch milliseconds, mapped through the db annotations.
	 */
	@Table(name = "cache")
	public static class Cache
	{
		@Column(column = "data")
		private byte[] data;

		@Column(column = "key")
		private String key;

		@Column(column = "last_time")
		private long last_time;

		@Id(column = "_id")
		private int id;

		public int getId()
		{
			return id;
		}

		public void setId(int id)
		{
			this.id = id;
		}

		public long getLast_time()
		{
			return last_time;
		}

		public void setLast_time(long last_time)
		{
			this.last_time = last_time;
		}

		public byte[] getData()
		{
			return data;
		}

		public void setData(byte[] data)
		{
			this.data = data;
		}

		public String getKey()
		{
			return key;
		}

		public void setKey(String key)
		{
			this.key = key;
		}

	}

}
