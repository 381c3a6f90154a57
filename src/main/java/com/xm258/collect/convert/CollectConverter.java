/*
 * Converts chat messages to and from collection records, and reads flags and images out of stored
 * collections. fromChatMessage maps one ChatMessage to a CollectIMBean whose content is JSON of a
 * ContentBean holding one message, and that message's own content is JSON again. toChatMessages
 * reverses this mapping for every message in a parsed ContentBean. classify and collectMedia parse
 * the same nested JSON to set category flags or to gather image md5s and image beans. Only
 * collections with source 1 are handled; other sources pass through unchanged.
 */
package com.xm258.collect.convert;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xm258.collect.model.bean.CollectIMBean;
import com.xm258.collect.model.bean.CollectImagesBean;
import com.xm258.collect.model.bean.CollectTypeBean;
import com.xm258.collect.model.db.bean.DBCollection;
import com.xm258.core.utils.JSONUtils;
import com.xm258.core.utils.RegularUtils;
import com.xm258.im2.model.bean.ChatMessage;
import com.xm258.im2.model.bean.ChatMessageRich;
import com.xm258.im2.model.database.chat.entity.DBAudioContent;
import com.xm258.im2.model.database.chat.entity.DBFileContent;
import com.xm258.im2.model.database.chat.entity.DBImageContent;
import com.xm258.im2.model.database.chat.entity.DBLocationContent;
import com.xm258.im2.model.database.chat.entity.DBTextContent;
import com.xm258.im2.model.database.chat.entity.DBTextImageContent;
import com.xm258.im2.model.database.chat.entity.DBWebContent;
import com.xm258.im2.utils.tools.TimeUtils2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class CollectConverter {

    /**
     * Compared case-sensitively with the text after the last dot of a file name, so "plan.PDF"
     * does not count as a document.
     */
    public static final String[] DOCUMENT_EXTENSIONS = new String[] {"ppt", "ppts", "rtf", "doc", "docx", "dot", "mht", "wps", "pdf", "xls", "xlsx", "csv", "key", "txt", "numbers"};

    public static void classify(DBCollection collection) {
        // Only source 1, the value fromChatMessage writes, is classified; other sources keep
        // whatever flags they already have.
        switch (collection.getSource()) {
            case 1:
                classifyMessages(collection);
                break;
            default:break;
        }
    }

    /**
     * Flags are only ever set to true here and never cleared, so running this on a reused
     * DBCollection keeps its earlier flags.
     */
    private static void classifyMessages(DBCollection collection) {
        CollectIMBean.ContentBean contentBean = JSONUtils.fromJson(collection.getContent(), new TypeToken<CollectIMBean.ContentBean>(){}.getType());
        List<CollectIMBean.ContentBean.MessagesBean> messages = contentBean.getMessages();
        // A null or empty message list sets no flag at all.
        if (messages != null && messages.size() != 0) {
            for (CollectIMBean.ContentBean.MessagesBean messagesBean : messages) {
                // Message types without a case here, such as 7 (web content from fromChatMessage),
                // set no flag.
                switch (messagesBean.getMessage_type()) {
                    case 1:
                        CollectTypeBean.TextContent textContent = JSONUtils.fromJson(messagesBean.getContent(), new TypeToken<CollectTypeBean.TextContent>(){}.getType());
                        Pattern isUrl = RegularUtils.isUrl();
                        // Text that is exactly a URL marks only link. Text that contains a URL
                        // among other words marks both link and other.
                        if (isUrl.matcher(textContent.getText()).matches()) {
                            collection.setLink(true);
                        } else if (isUrl.matcher(textContent.getText()).find()) {
                            collection.setLink(true);
                            collection.setOther(true);
                        }
                        break;
                    case 2:
                        CollectTypeBean.FileContent fileContent = JSONUtils.fromJson(messagesBean.getContent(), new TypeToken<CollectTypeBean.FileContent>(){}.getType());
                        String name = fileContent.getName();
                        // For "plan.v2.docx", lastIndexOf gives 7 and the suffix is "docx". A name
                        // with no dot gives -1 + 1 = 0, so the whole name becomes the suffix, and
                        // "README" does not match the list.
                        String suffix = name.substring(name.lastIndexOf(".") + 1, name.length());
                        if (Arrays.asList(DOCUMENT_EXTENSIONS).contains(suffix)) {
                            collection.setDocument(true);
                        }
                        break;
                    case 3:
                        // A picture message sets pic without parsing its content.
                        collection.setPic(true);
                        break;
                    case 4:
                        CollectTypeBean.PicAndTextContent picAndTextContent = JSONUtils.fromJson(messagesBean.getContent(), new TypeToken<CollectTypeBean.PicAndTextContent>(){}.getType());
                        // A pic-and-text message always counts as both picture and other; it
                        // counts as link only if one of its text parts contains a URL.
                        collection.setPic(true);
                        collection.setOther(true);
                        for (CollectTypeBean.PicAndTextContent.RichBean richBean : picAndTextContent.getRich()) {
                            // Rich type 0 marks a text part, matching the values fromChatMessage
                            // writes.
                            if (richBean.getType() == 0 && richBean.getText() != null) {
                                Pattern matcher = RegularUtils.isUrl();
                                if (matcher.matcher(richBean.getText()).matches() || matcher.matcher(richBean.getText()).find()) {
                                    collection.setLink(true);
                                    // This break leaves only the rich loop, since one URL is
                                    // enough; the switch's own break follows after the loop.
                                    break;
                                }
                            }
                        }
                        break;
                    case 5:
                        collection.setAudio(true);
                        break;
                    case 6:
                        collection.setOther(true);
                        break;
                }
            }
        }
    }

    public static CollectIMBean fromChatMessage(ChatMessage chatMessage) {
        CollectIMBean collectIMBean = new CollectIMBean();
        // Source 1 marks a chat-message collection, and classify and collectMedia handle only this
        // source.
        collectIMBean.setResource_id(chatMessage.getMsgId());
        collectIMBean.setSource(1);
        CollectIMBean.ContentBean contentBean = new CollectIMBean.ContentBean();
        // Group chats are stored as chat_type 1 and all other chats as 0.
        contentBean.setChat_type(chatMessage.isGroup() ? 1 : 0);
        contentBean.setChat_id(chatMessage.getSessionId());
        CollectIMBean.ContentBean.MessagesBean messagesBean = new CollectIMBean.ContentBean.MessagesBean();
        messagesBean.setMessage_id(chatMessage.getMsgId());
        messagesBean.setMessage_time(chatMessage.getTimestamp());
        messagesBean.setFrom(chatMessage.getFrom());
        // A chat type without a case below leaves this null, and Gson writes null as the string
        // "null" into the message content.
        Object messageContent = null;
        switch (chatMessage.getType()) {
            case 5:
                messagesBean.setMessage_type(1);
                CollectTypeBean.TextContent textContent = new CollectTypeBean.TextContent();
                // Each cast assumes the chat type matches its content class; a mismatch throws
                // ClassCastException.
                DBTextContent dbTextContent = (DBTextContent) chatMessage.getBasicContent();
                textContent.setText(dbTextContent.getText());
                messageContent = textContent;
                break;
            case 6:
                messagesBean.setMessage_type(5);
                CollectTypeBean.AudioContent audioContent = new CollectTypeBean.AudioContent();
                DBAudioContent dbAudioContent = (DBAudioContent) chatMessage.getBasicContent();
                // The boxed length is unboxed here, so a null audio length throws
                // NullPointerException.
                audioContent.setLength(dbAudioContent.getAudioLength().intValue());
                audioContent.setMd5(dbAudioContent.getAudioMD5());
                messageContent = audioContent;
                break;
            case 53:
                messagesBean.setMessage_type(6);
                CollectTypeBean.LocationContent locationContent = new CollectTypeBean.LocationContent();
                DBLocationContent dbLocationContent = (DBLocationContent) chatMessage.getBasicContent();
                locationContent.setLongitude(dbLocationContent.getLon());
                locationContent.setLatitude(dbLocationContent.getLat());
                locationContent.setText(dbLocationContent.getText());
                locationContent.setTitle(dbLocationContent.getTitle());
                messageContent = locationContent;
                break;
            case 36:
                messagesBean.setMessage_type(3);
                CollectTypeBean.PicContent picContent = new CollectTypeBean.PicContent();
                DBImageContent dbImageContent = (DBImageContent) chatMessage.getBasicContent();
                picContent.setMd5(dbImageContent.getImageMD5());
                picContent.setWidth(dbImageContent.getWidth());
                picContent.setHeight(dbImageContent.getHeight());
                picContent.setFile_type(dbImageContent.getFileType());
                picContent.setFile_size(dbImageContent.getFileSize());
                messageContent = picContent;
                break;
            case 58:
                messagesBean.setMessage_type(7);
                CollectTypeBean.WebLineContent webLineContent = new CollectTypeBean.WebLineContent();
                DBWebContent dbWebContent = (DBWebContent) chatMessage.getBasicContent();
                webLineContent.setImg(dbWebContent.getImg());
                webLineContent.setText(dbWebContent.getText());
                webLineContent.setTitle(dbWebContent.getTitle());
                webLineContent.setUrl(dbWebContent.getUrl());
                messageContent = webLineContent;
                break;
            case 19:
            case 21:
            case 22:
                // All three chat types collapse into collected type 2, and toChatMessages always
                // rebuilds them as 21, so the original chat type is not kept.
                messagesBean.setMessage_type(2);
                CollectTypeBean.FileContent fileContent = new CollectTypeBean.FileContent();
                DBFileContent dbFileContent = (DBFileContent) chatMessage.getBasicContent();
                fileContent.setFile_size(dbFileContent.getFileSize().longValue());
                fileContent.setName(dbFileContent.getFileName());
                // The file id is stored in the md5 field, and toChatMessages copies it back into
                // fileId.
                fileContent.setMd5(dbFileContent.getFileId());
                messageContent = fileContent;
                break;
            case 57:
                messagesBean.setMessage_type(4);
                CollectTypeBean.PicAndTextContent picAndTextContent = new CollectTypeBean.PicAndTextContent();
                List<CollectTypeBean.PicAndTextContent.RichBean> list = new ArrayList<>();
                DBTextImageContent dbTextImageContent = (DBTextImageContent) chatMessage.getBasicContent();
                for (ChatMessageRich richBean : dbTextImageContent.getRich()) {
                    CollectTypeBean.PicAndTextContent.RichBean bean = new CollectTypeBean.PicAndTextContent.RichBean();
                    bean.setFile_type(richBean.fileType);
                    // Text parts become type 0 and all other parts become 1. classify treats 0 as
                    // text, collectMedia treats 1 as an image, and toChatMessages maps 0 back to
                    // rich type 1 and anything else to 2.
                    bean.setType(richBean.isTextType() ? 0 : 1);
                    bean.setMd5(richBean.key);
                    bean.setHeight(richBean.height);
                    bean.setWidth(richBean.width);
                    // A missing file size is stored as 0 instead of failing.
                    bean.setFile_size(richBean.fileSize == null ? 0L : richBean.fileSize.longValue());
                    bean.setPosition(richBean.position);
                    bean.setText(richBean.text);
                    list.add(bean);
                }
                picAndTextContent.setRich(list);
                messageContent = picAndTextContent;
                break;
        }
        // The message content is serialized on its own first, and that string is then serialized
        // again inside contentBean on the next lines. Readers therefore parse twice, as
        // classifyMessages does.
        messagesBean.setContent(new Gson().toJson(messageContent));
        List<CollectIMBean.ContentBean.MessagesBean> messagesBeans = new ArrayList<>();
        messagesBeans.add(messagesBean);
        contentBean.setMessages(messagesBeans);
        collectIMBean.setContent(new Gson().toJson(contentBean));
        return collectIMBean;
    }

    /**
     * Builds one ChatMessage per stored message, in order. Only the type and basic content are
     * set; the stored message id, sender and time are not copied onto the ChatMessage.
     */
    public static List<ChatMessage> toChatMessages(CollectIMBean.ContentBean content) {
        List<ChatMessage> chatMessages = new ArrayList<>();
        for (CollectIMBean.ContentBean.MessagesBean messages : content.getMessages()) {
            ChatMessage chatMessage = new ChatMessage();
            String messagesContent = messages.getContent();
            switch (messages.getMessage_type()) {
                case 1:
                    CollectTypeBean.TextContent textContent = JSONUtils.fromJson(messagesContent, new TypeToken<CollectTypeBean.TextContent>(){}.getType());
                    chatMessage.setType(5);
                    DBTextContent dbTextContent = new DBTextContent();
                    dbTextContent.setText(textContent.getText());
                    chatMessage.setBasicContent(dbTextContent);
                    break;
                case 3:
                    CollectTypeBean.PicContent picContent = JSONUtils.fromJson(messagesContent, new TypeToken<CollectTypeBean.PicContent>(){}.getType());
                    chatMessage.setType(36);
                    DBImageContent imageContent = new DBImageContent();
                    imageContent.setFileType(picContent.getFile_type());
                    imageContent.setHeight(picContent.getHeight());
                    imageContent.setWidth(picContent.getWidth());
                    imageContent.setImageMD5(picContent.getMd5());
                    imageContent.setFileSize(picContent.getFile_size());
                    chatMessage.setBasicContent(imageContent);
                    break;
                case 4:
                    CollectTypeBean.PicAndTextContent picAndTextContent = JSONUtils.fromJson(messagesContent, new TypeToken<CollectTypeBean.PicAndTextContent>(){}.getType());
                    chatMessage.setType(57);
                    DBTextImageContent dbTextImageContent = new DBTextImageContent();
                    List<ChatMessageRich> chatMessageRichList = new ArrayList<>();
                    for (CollectTypeBean.PicAndTextContent.RichBean richBean : picAndTextContent.getRich()) {
                        ChatMessageRich chatMessageRich = new ChatMessageRich();
                        chatMessageRich.fileType = richBean.getFile_type();
                        chatMessageRich.key = richBean.getMd5();
                        // Collected rich type 0 (text) maps back to 1 and any other value to 2,
                        // the reverse of the mapping in fromChatMessage.
                        chatMessageRich.type = (richBean.getType() == 0) ? 1 : 2;
                        chatMessageRich.height = richBean.getHeight();
                        chatMessageRich.width = richBean.getWidth();
                        chatMessageRich.position = richBean.getPosition();
                        chatMessageRich.text = richBean.getText();
                        chatMessageRich.fileSize = richBean.getFile_size();
                        chatMessageRichList.add(chatMessageRich);
                    }
                    dbTextImageContent.setRich(chatMessageRichList);
                    chatMessage.setBasicContent(dbTextImageContent);
                    break;
                case 6:
                    CollectTypeBean.LocationContent locationContent = JSONUtils.fromJson(messagesContent, new TypeToken<CollectTypeBean.LocationContent>(){}.getType());
                    chatMessage.setType(53);
                    DBLocationContent dbLocationContent = new DBLocationContent();
                    dbLocationContent.setLat(locationContent.getLatitude());
                    dbLocationContent.setLon(locationContent.getLongitude());
                    dbLocationContent.setText(locationContent.getText());
                    dbLocationContent.setTitle(locationContent.getTitle());
                    // The collected location carries no map type, so every restored location gets
                    // map type 1.
                    dbLocationContent.setMapType(1);
                    chatMessage.setBasicContent(dbLocationContent);
                    break;
                case 7:
                    CollectTypeBean.WebLineContent webLineContent = JSONUtils.fromJson(messagesContent, new TypeToken<CollectTypeBean.WebLineContent>(){}.getType());
                    chatMessage.setType(58);
                    DBWebContent dbWebContent = new DBWebContent();
                    dbWebContent.setImg(webLineContent.getImg());
                    dbWebContent.setText(webLineContent.getText());
                    dbWebContent.setTitle(webLineContent.getTitle());
                    dbWebContent.setUrl(webLineContent.getUrl());
                    chatMessage.setBasicContent(dbWebContent);
                    break;
                case 5:
                    CollectTypeBean.AudioContent audioContent = JSONUtils.fromJson(messagesContent, new TypeToken<CollectTypeBean.AudioContent>(){}.getType());
                    chatMessage.setType(6);
                    DBAudioContent audioContent2 = new DBAudioContent();
                    audioContent2.setAudioLength((int) audioContent.getLength());
                    audioContent2.setAudioMD5(audioContent.getMd5());
                    chatMessage.setBasicContent(audioContent2);
                    break;
                case 2:
                    CollectTypeBean.FileContent fileContent = JSONUtils.fromJson(messagesContent, new TypeToken<CollectTypeBean.FileContent>(){}.getType());
                    chatMessage.setType(21);
                    DBFileContent dbFileContent = new DBFileContent();
                    dbFileContent.setFileId(fileContent.getMd5());
                    dbFileContent.setFileName(fileContent.getName());
                    dbFileContent.setFileSize(fileContent.getFile_size());
                    chatMessage.setBasicContent(dbFileContent);
                    break;
            }
            // An unknown message type still adds a ChatMessage, one with no type or content set.
            chatMessages.add(chatMessage);
        }
        return chatMessages;
    }

    /**
     * Appends the md5 of each image in the collection to md5s and records its index under the key
     * collection id + md5. For example, if md5s already holds 3 entries and collection 12 has
     * image "ab", md5List gets "12ab" → 3 and "ab" becomes md5s[3]. md5s must not be null, because
     * its size is read.
     */
    public static void indexMd5s(DBCollection collection, List<String> md5s, Map<String, Integer> md5List) {
        collectMedia(collection, md5s, null, md5List, null);
    }

    /**
     * Adds one CollectImage per image to images and maps it to the relative date label of the
     * collection's create time; images must not be null.
     */
    public static void collectImages(DBCollection collection, List<CollectImagesBean.CollectImage> images, Map<CollectImagesBean.CollectImage, String> dateList) {
        collectMedia(collection, null, images, null, dateList);
    }

    /**
     * Each wrapper passes exactly one output pair, and the null checks on md5List and dateList
     * decide which pair gets filled. Only picture messages (type 3) and image parts (rich type 1)
     * of pic-and-text messages (type 4) contribute; all other messages are skipped.
     */
    private static void collectMedia(DBCollection collection, List<String> md5s, List<CollectImagesBean.CollectImage> images, Map<String, Integer> md5List, Map<CollectImagesBean.CollectImage, String> dateList) {
        switch (collection.getSource()) {
            case 1:
                CollectIMBean.ContentBean contentBean = JSONUtils.fromJson(collection.getContent(), new TypeToken<CollectIMBean.ContentBean>(){}.getType());
                List<CollectIMBean.ContentBean.MessagesBean> messagesBeans = contentBean.getMessages();
                for (int i = 0; i < messagesBeans.size(); i++) {
                    CollectIMBean.ContentBean.MessagesBean messagesBean = messagesBeans.get(i);
                    switch (messagesBean.getMessage_type()) {
                        case 3:
                            CollectTypeBean.PicContent picContent = JSONUtils.fromJson(messagesBean.getContent(), new TypeToken<CollectTypeBean.PicContent>(){}.getType());
                            if (md5List != null) {
                                // The index is taken before the add, so it points at the md5
                                // appended on the next line. A repeated key overwrites the old
                                // index, but md5s still gains a second entry.
                                md5List.put(collection.getId() + picContent.getMd5(), md5s.size());
                                md5s.add(picContent.getMd5());
                            }
                            if (dateList != null) {
                                CollectImagesBean.CollectImage collectImage = new CollectImagesBean.CollectImage();
                                collectImage.setFile_type(picContent.getFile_type());
                                collectImage.setWidth(picContent.getWidth());
                                collectImage.setHeight(picContent.getHeight());
                                collectImage.setMd5(picContent.getMd5());
                                dateList.put(collectImage, TimeUtils2.formatRelativeDate(collection.getCreate_time()));
                                images.add(collectImage);
                            }
                            break;
                        case 4:
                            CollectTypeBean.PicAndTextContent picAndTextContent = JSONUtils.fromJson(messagesBean.getContent(), new TypeToken<CollectTypeBean.PicAndTextContent>(){}.getType());
                            for (CollectTypeBean.PicAndTextContent.RichBean richBean : picAndTextContent.getRich()) {
                                if (richBean.getType() == 1) {
                                    if (md5List != null) {
                                        md5List.put(collection.getId() + richBean.getMd5(), md5s.size());
                                        md5s.add(richBean.getMd5());
                                    }
                                    if (dateList != null) {
                                        CollectImagesBean.CollectImage collectImage = new CollectImagesBean.CollectImage();
                                        collectImage.setFile_type(richBean.getFile_type());
                                        collectImage.setWidth(richBean.getWidth());
                                        collectImage.setHeight(richBean.getHeight());
                                        collectImage.setMd5(richBean.getMd5());
                                        dateList.put(collectImage, TimeUtils2.formatRelativeDate(collection.getCreate_time()));
                                        images.add(collectImage);
                                    }
                                }
                            }
                            break;
                    }
                }
                break;
        }
    }
}
