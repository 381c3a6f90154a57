/*
 * Singleton entry point for exam operations over HTTP, plus a local greenDAO cache of exams. Most
 * methods build a request object, send it with HttpManager.get, post or put, and handle the reply
 * in an anonymous HttpCallBack. There, onResponse casts the result to HttpResponse; a successful
 * reply passes getData() to callback.onSuccess, a failed one passes getMsg() to onFail, and a
 * transport error passes the exception message to onFail. Void, create, submit and staging also
 * broadcast an observer event after the success callback. syncExamIncrement keeps the local DBExam
 * table current, and queryLocalExams and loadLocalExam read from it.
 */
package com.xm258.exam.manager;

import com.xm258.common.http.HttpCallBack;
import com.xm258.common.http.HttpResponse;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.model.http.HttpManager;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.model.request.dto.PageInfoModel;
import com.xm258.drp.model.bean.IncrementBean;
import com.xm258.exam.model.bean.requestbean.ExamListRequestBean;
import com.xm258.exam.model.bean.requestbean.ExamQuestionRequestBean;
import com.xm258.exam.model.bean.responsebean.ExamDetailBean;
import com.xm258.exam.model.bean.responsebean.ExamListBean;
import com.xm258.exam.model.bean.responsebean.ExamQuestionListBean;
import com.xm258.exam.model.bean.responsebean.ExamSubmitBean;
import com.xm258.exam.model.bean.responsebean.ExamUserDetailBean;
import com.xm258.exam.model.bean.responsebean.ExamUserListBean;
import com.xm258.exam.model.db.bean.DBExam;
import com.xm258.exam.model.db.dao.DBExamDao;
import com.xm258.exam.model.request.ExamCreateRequest;
import com.xm258.exam.model.request.ExamDetailRequest;
import com.xm258.exam.model.request.ExamIncrementRequest;
import com.xm258.exam.model.request.ExamListRequest;
import com.xm258.exam.model.request.ExamPermisstionRequest;
import com.xm258.exam.model.request.ExamQuestionListRequest;
import com.xm258.exam.model.request.ExamRecordRequest;
import com.xm258.exam.model.request.ExamStagingRequest;
import com.xm258.exam.model.request.ExamUserDetailRequest;
import com.xm258.exam.model.request.ExamUserListRequest;
import com.xm258.exam.model.request.ExamVoidRequest;
import com.xm258.exam.util.ExamSpCache;

import java.util.List;

import okhttp3.Call;

public class ExamManager extends ExamBaseManager {

	/**
	 * The shared instance; destroy() sets it to null so the next getInstance builds a new manager.
	 */
	private static ExamManager instance = null;

	private ExamManager() {
    }

    /**
     * Double-checked creation: the second null test inside the lock stops two threads that both
     * saw null from each building a manager.
     */
    public static ExamManager getInstance() {
        if (instance == null) {
        	synchronized (ExamManager.class) {
        		if (instance == null) {
        			instance = new ExamManager();
        		}
			}
        }
        return instance;
    }

    /**
     * Closes the database connection, resets ExamSpCache and drops the instance. A later
     * getInstance starts over with a new manager whose database opens only when first used.
     */
    public static void destroy() {
        if (instance != null)
        	instance.releaseDatabaseManager();
        
        ExamSpCache.reset();
        instance = null;
    }
    
    /**
     * 考试作废
     * @param id
     * @param callback
     */
    public void voidExam(long id, HttpInterface callback) {
    	// Sent with PUT. On success the caller's onSuccess runs first and then observers get
    	// EXAM_VOID with the same id, so listeners fire after the caller already has the result.
    	ExamVoidRequest request = new ExamVoidRequest();
		request.id = id;
		HttpManager.put(request, new HttpCallBack(){
			@Override
			public void onResponse(Object result) {
				handleResponse((HttpResponse) result);
			}
			
			void handleResponse(HttpResponse response) {
				if (response.isSuccess()) {
                    callback.onSuccess(response.getData());
                    // 执行通知
                    ExamManager.this.notifyAllObservers(ExamVoidInterface.EXAM_VOID, id);
                } else {
                    callback.onFail(response.getMsg());
                }
			}

            @Override
            public void onError(Call call, Exception exception) {
                super.onError(call, exception);
                callback.onFail(exception.getMessage());
            }
		});
    }
    
    /**
     * 考试创建
     * @param requestBean
     * @param callback
     */
    public void createExam(ExamCreateRequest requestBean, HttpInterface callback) {
    	
    	// The caller builds the whole request; on success EXAM_CREATE_SUCCESS is broadcast with no
    	// argument, after callback.onSuccess.
    	HttpManager.post(requestBean, new HttpCallBack(){
			@Override
			public void onResponse(Object result) {
				handleResponse((HttpResponse) result);
			}
			
			void handleResponse(HttpResponse response) {
				if (response.isSuccess()) {

					callback.onSuccess(response.getData());
					// 执行通知
					ExamManager.this.notifyAllObservers(ExamCreateInterface.EXAM_CREATE_SUCCESS);
                } else {
                    callback.onFail(response.getMsg());
                }
			}

            @Override
            public void onError(Call call, Exception exception) {
                super.onError(call, exception);
                callback.onFail(exception.getMessage());
            }
		});
	}
	
    /**
     * 获取考试列表
     * @param requestBean
     * @param callback
     */
	public void loadExamList(ExamListRequestBean requestBean, HttpInterface<ExamListBean> callback) {
		
		ExamListRequest request = new ExamListRequest();
		request.requestBean = requestBean;
		HttpManager.post(request, new HttpCallBack(){
			@Override
			public void onResponse(Object result) {
				handleResponse((HttpResponse) result);
			}
			
			void handleResponse(HttpResponse<ExamListBean> response) {
				// Unlike the other methods, a server reply, whether success or failure, is posted
				// through the manager's handler before it reaches the callback; transport errors
				// in onError still call onFail directly.
				ExamManager.this.handler.post(() -> {
					if (response.isSuccess()) {
						callback.onSuccess(response.getData());
					} else {
						callback.onFail(response.getMsg());
					}
				});
			}

            @Override
            public void onError(Call call, Exception exception) {
                super.onError(call, exception);
                callback.onFail(exception.getMessage());
            }
		});
	}
	
	/**
	 * 获取考试详情
	 * @param id
	 * @param callback
	 */
	public void loadExamDetail(long id, HttpInterface<ExamDetailBean> callback) {
		
		// GET by id with no observer event; the typed data goes straight to the callback.
		ExamDetailRequest request = new ExamDetailRequest();
		request.id = id;
		HttpManager.get(request, new HttpCallBack(){
			@Override
			public void onResponse(Object result) {
				handleResponse((HttpResponse) result);
			}
			
			void handleResponse(HttpResponse<ExamDetailBean> response) {
				if (response.isSuccess()) {

					callback.onSuccess(response.getData());
                } else {
                    callback.onFail(response.getMsg());
                }
			}

            @Override
            public void onError(Call call, Exception exception) {
                super.onError(call, exception);
                callback.onFail(exception.getMessage());
            }
		});
	}
	
	/**
	 * 提交答卷
	 * @param id
	 * @param user_answer
	 * @param callback
	 */
    public void submitExam(long id, String user_answer, HttpInterface<ExamSubmitBean> callback) {
       
		// user_answer goes to the server as given, and EXAM_SUBMIT_SUCCESS is broadcast only after
		// a successful reply.
		ExamRecordRequest request = new ExamRecordRequest();
		request.id = id;
		request.user_answer = user_answer;
		HttpManager.post(request, new HttpCallBack(){
			@Override
			public void onResponse(Object result) {
				handleResponse((HttpResponse) result);
			}
			
			void handleResponse(HttpResponse<ExamSubmitBean> response) {
				if (response.isSuccess()) {
					callback.onSuccess(response.getData());
					// 执行通知
					ExamManager.this.notifyAllObservers(ExamSubmitInterface.EXAM_SUBMIT_SUCCESS);
                } else {
                    callback.onFail(response.getMsg());
                }
			}

            @Override
            public void onError(Call call, Exception exception) {
                super.onError(call, exception);
                callback.onFail(exception.getMessage());
            }
		});
    }
    
    /**
     * 暂存考试
     * @param id
     * @param user_answer
     * @param callback
     */
    public void stagingExam(long id, String user_answer, HttpInterface callback) {
    	
		// Same request shape as submitExam but a different request class; success broadcasts
		// EXAM_STAING_SUCCESS.
		ExamStagingRequest request = new ExamStagingRequest();
		request.id = id;
		request.user_answer = user_answer;
		HttpManager.post(request, new HttpCallBack(){
			@Override
			public void onResponse(Object result) {
				handleResponse((HttpResponse) result);
			}
			
			void handleResponse(HttpResponse response) {
				if (response.isSuccess()) {
					
					callback.onSuccess(response.getData());
					// 执行通知
					ExamManager.this.notifyAllObservers(ExamStaingInterface.EXAM_STAING_SUCCESS);
                } else {
                    callback.onFail(response.getMsg());
                }
			}

            @Override
            public void onError(Call call, Exception exception) {
                super.onError(call, exception);
                callback.onFail(exception.getMessage());
            }
		});
	}
    
    /**
     * 获取考试权限
     * @param id
     * @param callback
     */
    public void loadExamPermission(long id, HttpInterface callback) {
    	
    	// The response data comes back untyped, so callers must cast it themselves.
    	ExamPermisstionRequest request = new ExamPermisstionRequest();
    	request.id = id;
		HttpManager.get(request, new HttpCallBack(){
			@Override
			public void onResponse(Object result) {
				handleResponse((HttpResponse) result);
			}
			
			void handleResponse(HttpResponse response) {
				if (response.isSuccess()) {
                    callback.onSuccess(response.getData());
                } else {
                    callback.onFail(response.getMsg());
                }
			}

            @Override
            public void onError(Call call, Exception exception) {
                super.onError(call, exception);
                callback.onFail(exception.getMessage());
            }
		});
    }
    
    /**
     * 获取考试参与人列表
     * @param page_info
     * @param callback
     */
    public void loadExamUserList(ExamListRequestBean page_info, HttpInterface<ExamUserListBean> callback) {
    	
    	// The whole ExamListRequestBean is sent as the request's page_info.
    	ExamUserListRequest request = new ExamUserListRequest();
    	request.page_info = page_info;
		HttpManager.post(request, new HttpCallBack(){
			@Override
			public void onResponse(Object result) {
				handleResponse((HttpResponse) result);
			}
			
			void handleResponse(HttpResponse<ExamUserListBean> response) {
				if (response.isSuccess()) {
                    callback.onSuccess(response.getData());
                } else {
                    callback.onFail(response.getMsg());
                }
			}

            @Override
            public void onError(Call call, Exception exception) {
                super.onError(call, exception);
                callback.onFail(exception.getMessage());
            }
		});
    }
    
    /**
     * 获取员工考试情况详情
     * @param id
     * @param callback
     */
    public void loadExamUserDetail(long id, HttpInterface<ExamUserDetailBean> callback) {
    	// GET by id, with the result typed as ExamUserDetailBean and no observer event.
    	ExamUserDetailRequest request = new ExamUserDetailRequest();
    	request.id = id;
		HttpManager.get(request, new HttpCallBack(){
			@Override
			public void onResponse(Object result) {
				handleResponse((HttpResponse) result);
			}
			
			void handleResponse(HttpResponse<ExamUserDetailBean> response) {
				if (response.isSuccess()) {

					callback.onSuccess(response.getData());
                } else {
                    callback.onFail(response.getMsg());
                }
			}

            @Override
            public void onError(Call call, Exception exception) {
                super.onError(call, exception);
                callback.onFail(exception.getMessage());
            }
		});
    }
    
    /**
     * Incremental sync: it sends the identity stored under "exam_increment_identity" and receives
     * insert, update and delete lists plus max_identity. Changes are written only when
     * max_identity is larger than the stored value; otherwise the callback gets the current local
     * list straight away. For example, stored 40 and server 55 means the changes are written and
     * 55 is stored, while stored 55 and server 55 means no writes. A null callback is allowed
     * here.
     */
    public void syncExamIncrement( HttpInterface<List<DBExam>> callback) {

		ExamIncrementRequest request = new ExamIncrementRequest();
		request.identity = ExamSpCache.loadLong("exam_increment_identity");

		HttpManager.get(request, new HttpCallBack(){
			@Override
			public void onResponse(Object result) {
				handleResponse((HttpResponse) result);
			}
			
			void handleResponse(HttpResponse<IncrementBean<DBExam>> response) {
				if (response.isSuccess()) {
					
					// The stored value is read again when the reply arrives instead of reusing the
					// one sent, so a sync that finished in between is taken into account.
					if (response.getData().max_identity > ExamSpCache.loadLong("exam_increment_identity")) {
						// Database writes run on the single-thread executor, so overlapping syncs
						// apply their batches one at a time, in submission order.
						ExamManager.this.executor.submit(() -> {
							// Inserts and updates both use insertOrReplace, so a row in the insert
							// list that already exists is overwritten rather than failing; deletes
							// go by primary key. Any list that ListUtils reports as empty is
							// skipped.
							if(!ListUtils.isEmpty(response.getData().insert))
							ExamManager.this.getDaoSession4().getDBExamDao().insertOrReplaceInTx(response.getData().insert);
							if(!ListUtils.isEmpty(response.getData().update))
							ExamManager.this.getDaoSession4().getDBExamDao().insertOrReplaceInTx(response.getData().update);
							if(!ListUtils.isEmpty(response.getData().delete))
							ExamManager.this.getDaoSession4().getDBExamDao().deleteByKeyInTx(response.getData().delete);
							// Back through the handler, the callback first gets the fresh local
							// list, then the new identity is saved, then observers are told. The
							// identity is stored only after the writes have finished, so a sync
							// cut short before this point repeats the same changes next time.
							ExamManager.this.handler.post(() -> {
								if(callback != null) callback.onSuccess(ExamManager.this.queryLocalExams());
								
								ExamSpCache.saveLong("exam_increment_identity", response.getData().max_identity);
								// 通知增量更新完成
								ExamManager.this.notifyAllObservers(ExamIncrementInterface.ONEXAM_INCREMENT_SUCCESS);
							});
						});
					}else {
						if(callback != null) callback.onSuccess(ExamManager.this.queryLocalExams());
					}
				} else {
					if(callback != null) callback.onFail(response.getMsg());
				}
			}

			@Override
			public void onError(Call call, Exception exception) {
				super.onError(call, exception);
				// A transport failure leaves both the stored identity and the local data
				// unchanged.
				if(callback != null) callback.onFail(exception.getMessage());
			}
		});
	}
	
	/**
	 * Runs synchronously on the calling thread and returns every cached exam, largest Action_time
	 * first.
	 */
	public List<DBExam> queryLocalExams() {
		return getDaoSession4().getDBExamDao().queryBuilder().orderDesc(DBExamDao.Properties.Action_time).list();
	}
	
	/**
	 * Primary-key lookup in the local cache; greenDAO's load returns null when no row has that id.
	 */
	public DBExam loadLocalExam(long id) {
		return getDaoSession4().getDBExamDao().load(id);
	}
	
	/**
	 * 获取题目列表
	 * @param page_info
	 * @param conditions
	 * @param callback
	 */
	public void loadQuestionList(PageInfoModel page_info, List<ExamQuestionRequestBean.ConditionsBean> conditions, HttpInterface<ExamQuestionListBean> callback) {
		
		// Page info and filter conditions are wrapped in one ExamQuestionRequestBean, which is
		// attached to the request and sent with POST.
		ExamQuestionListRequest request = new ExamQuestionListRequest();
		
		ExamQuestionRequestBean questionRequestBean = new ExamQuestionRequestBean();
		questionRequestBean.setPage_info(page_info);
		questionRequestBean.setConditions(conditions);
		request.questionRequestBean = questionRequestBean;
		HttpManager.post(request, new HttpCallBack(){
			@Override
			public void onResponse(Object result) {
				handleResponse((HttpResponse) result);
			}
			
			void handleResponse(HttpResponse<ExamQuestionListBean> response) {
				if (response.isSuccess()) {

					callback.onSuccess(response.getData());
                } else {
                    callback.onFail(response.getMsg());
                }
			}

            @Override
            public void onError(Call call, Exception exception) {
                super.onError(call, exception);
                callback.onFail(exception.getMessage());
            }
		});	
	}
	
	/**
	 * 发送考试作废的通知
	 * @param id
	 */
	public void notifyExamVoid(Long id) {
		
		// Broadcasts EXAM_VOID without any server call; it is the same event voidExam sends after
		// a successful request.
		notifyAllObservers(ExamVoidInterface.EXAM_VOID, id);
	}
	
	/**
	 * 发送考试开始的通知
	 * @param id
	 */
	public void notifyExamStart(Long id) {
		
		// Broadcasts EXAM_START with the id; no request is made.
		notifyAllObservers(ExamStartInterface.EXAM_START, id);
	};
	
	/**
	 * 发送考试结束的通知
	 * @param id
	 */
	public void notifyExamEnd(Long id) {
		
		// Broadcasts EXAM_END with the id; no request is made.
		notifyAllObservers(ExamEndInterface.EXAM_END, id);
	};
}
