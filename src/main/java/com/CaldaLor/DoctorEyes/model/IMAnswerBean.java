/*
 * Holds one question-and-answer step of a chat: check type, question number, check-in id, chat
 * status, an auto_chat flag, the current answer options and a message. A CurrentAnswerBean may
 * carry a RepeatQuestionBean whose answer_style list holds more CurrentAnswerBean objects. The
 * structure therefore nests, and code walking it must stop at a null repeat_question or an empty
 * answer_style.
 */
package com.CaldaLor.DoctorEyes.model;

import java.util.List;

public class IMAnswerBean {

    /**
     * check_type : mini
     * current_answer : [{"answer":"挂号","next_ques":"","color":"","parent_answer":"就诊服务","pass":1,"repeat_ask":0,"repeat_question":{}},{"answer":"处方","next_ques":"","color":"","parent_answer":"就诊服务","pass":0,"repeat_ask":1,"repeat_question":{"question":"挂号","answer_style":[{"answer":"挂+号","group":"挂号","class":"common","flag":""}]}}]
     * ques_no : pulse
     * check_in_id : 00033778a7b26493988fb9ff01
     * chat_status : waiting
     */

    public String check_type;
    public String ques_no;
    public String check_in_id;
    public String chat_status;//chating-沟通中 finish-结束 waiting-待分诊
    /**
     * A boxed Integer, so it is null when absent, and unboxing it to an int would then throw
     * NullPointerException.
     */
    public Integer auto_chat;
    public List<CurrentAnswerBean> current_answer;
    public String msg;

    public static class CurrentAnswerBean {
        /**
         * answer : 挂号
         * next_ques :
         * color :
         * parent_answer : 就诊服务
         * pass : 1
         * repeat_ask : 0
         * repeat_question : {}
         */

        public String answer;
        public String next_ques;
        public String color;
        public String parent_answer;
        public int pass;
        public int repeat_ask;
        public RepeatQuestionBean repeat_question;

    }

    public static class RepeatQuestionBean {

        /**
         * question : 挂号
         * answer_style : [{"answer":"挂+号","group":"挂号","class":"common","flag":""}]
         */

        public String question;
        public List<CurrentAnswerBean> answer_style;

    }
}
