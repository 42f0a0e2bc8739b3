/*
 * Signed-in user, which UserManager keeps as JSON; HttpHelper sends userUID as the uid header.
 */
package com.caltevio.base.http.model;

import lombok.*;

@Getter
@AllArgsConstructor
public class LoginModel {

    private String userUID;
    private String nickname;
}
