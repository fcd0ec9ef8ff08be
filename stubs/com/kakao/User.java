// Stand-in for the type com.kakao.User, from a Kakao library that no registry here serves. The
// project only names it as the element type of a list in a server response model, so it has no
// members.
package com.kakao;

public class User {
}
